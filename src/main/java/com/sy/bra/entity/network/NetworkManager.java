/*
 * Wraps OkHttpHelper for the app's API calls. request_get and request_post add a Cookie header
 * from the current user's access token, create a fresh NetworkManager per call to hold the
 * caller's listener, and pass both to OkHttpHelper with a numeric tag. That tag comes back in
 * onSuccess and decides how the String body is read: LOGIN builds a User and keeps the session
 * cookie, four tags report success only when state is 1, and the rest pass the raw body as
 * success. Transport failures and HTTP errors report false with null. Results arrive on the
 * per-call objects, not on the shared instance.
 */
package com.sy.bra.entity.network;

import android.content.Context;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.sy.bra.application.MsApp;
import com.sy.bra.beans.User;
import com.sy.bra.utils.common.DebugLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkManager extends OkCallback<String> {

	private static NetworkManager instance;

	/**
	 * Lazily creates the shared instance on first use; that instance is only the entry point for
	 * issuing and cancelling requests.
	 */
	public static NetworkManager getInstance() {
		if (instance == null)
			instance = new NetworkManager();
		return instance;
	}

	private Context context;

	/**
	 * Assigned in this class only on the per-call objects in request_get and request_post, so it
	 * is null on the shared instance; every callback checks it before reporting.
	 */
	private OnNetworkListener networkListener;

	/**
	 * 用这个来回调结果，回调在主线程中执行
	 * 
	 */
	public interface OnNetworkListener {

		/**
		 * 返回结果
		 * 
		 * @param success
		 *            是否成功
		 * @param result
		 *            结果
		 */
		public void onResult(boolean success, Object result);

	}

	@Override
	public void onRequestBefore() {

	}

	/**
	 * 取消某个正在请求的网络
	 * 
	 * @param tag
	 */
	public void request_cancel(int tag) {
		// Cancels the Call stored under this tag; a later request with the same tag replaces the
		// earlier entry, so only the latest one can be cancelled.
		OkHttpHelper.getinstance().cancel(tag);
	}

	/**
	 * Get请求网络
	 * 
	 * @param url
	 *            网络api
	 * @param tag
	 *            自定义的请求码，使用的协议号，用来标识是不是同一个请求
	 * @param params
	 *            请求参数
	 * @param listener
	 *            请求数据返回的媒介
	 */
	public void request_get(String url, int tag,
			Map<String, String> params, OnNetworkListener listener) {
		// Each request answers through its own callback, so replies reach their own listener.
		NetworkManager request = new NetworkManager();
		request.networkListener = listener;

		// The per-call object, not this, is the callback, so onSuccess runs with the listener
		// given here.
		OkHttpHelper.getinstance().get(url, params, getHeaders(), request,
				tag);
	}

	/**
	 * POST请求网络
	 * 
	 * @param url
	 *            网络api
	 * @param tag
	 *            自定义的请求码，使用的协议号，用来标识是不是同一个请求
	 * @param params
	 *            请求参数
	 * @param listener
	 *            请求数据返回的媒介
	 */
	public void request_post(String url, int tag, Map<String, String> params, OnNetworkListener listener) {
		NetworkManager request = new NetworkManager();
		request.networkListener = listener;

		OkHttpHelper.getinstance().post(url, params, getHeaders(), request, tag);
	}

	/**
	 * 自动给请求头加上cookie
	 */
	private Map<String, String> getHeaders() {
		Map<String, String> headers = new HashMap<String, String>();

		// 获取当前cookie
		String cookie = MsApp.getInstance().getCurrentUser().getAccessToken();
		if (cookie == null)
			cookie = "";
		headers.put("Cookie", cookie);
		return headers;
	}

	@Override
	public void onFailure(Request request, Exception e) {
		DebugLog.e("request:" + request.method() + "\nException:" + e);
		if (networkListener != null)
			networkListener.onResult(false, null);
	}

	/**
	 * 登录：成功与否看 state参数
	 */
	public static final int LOGIN = 1002;
	/**
	 * 是否注册
	 */
	public static final int ISREGISTER = 1001;
	/**
	 * 绑定设备
	 */
	public static final int BOND_DEVICE = 1003;
	/**
	 * 增加产品统计
	 */
	public static final int ADDPROSTATISTICS = 1004;

	/**
	 * 获取设备列表
	 */
	public static final int GET_DEVICE_LIST = 1005;

	/**
	 * 解除设备绑定
	 */
	public static final int UNBOND_DEVICE = 1006;
	/**
	 * 注册用户：成功与否看 state参数
	 */
	public static final int REGISTER = 1007;
	/**
	 * 注销用户
	 */
	public static final int DESTROY_ACCOUNT = 1008;

	/**
	 * 增加意见反馈
	 */
	public static final int ADDIDEA = 1009;

	/**
	 * 获取产品统计
	 */
	public static final int GETPROSTATISTICS = 1010;

	@Override
	public void onSuccess(Response response, String body, int tag) {
		// The URL and the body can hold the password, so only the status code is logged.
		DebugLog.e("respone:" + response.code() + "，tag:"
				+ tag);
		JSONObject jsonObject = null;
		// Tags with no case here, such as ISREGISTER, BOND_DEVICE, GET_DEVICE_LIST, UNBOND_DEVICE
		// and ADDPROSTATISTICS, skip the switch and report success with the raw body.
		switch (tag) {
		case LOGIN:
			jsonObject = null;
			User user = null;
			try {
				jsonObject = new JSONObject(body);
				int state = jsonObject.getInt("state");
				// State 0 means the login was refused; the parsed JSON goes back so the caller can
				// read the server's fields. Any other state value counts as success.
				if (state == 0) {
					if (networkListener != null)
						networkListener.onResult(false, jsonObject);
					return;
				}
				Gson gson = new Gson();
				jsonObject = new JSONObject(body);
				// A missing "user" key throws JSONException, which the catch below turns into
				// onResult(false, null).
				JSONObject user_obj = (JSONObject) jsonObject.get("user");
				user = gson.fromJson(user_obj.toString(), User.class);
				// The product number is filled from the user id, e.g. userId 42 gives productNo
				// "42".
				user.setProductNo(String.valueOf(user.getUserId()));
				DebugLog.e(user.toString());
			} catch (JSONException e) {
				e.printStackTrace();
				if (networkListener != null)
					networkListener.onResult(false, null);
				return;
			}

			// 只记录响应头的名称，不记录cookie的值
			DebugLog.e(response.networkResponse().headers().names().toString());
			
			String cookie = response.header("Set-Cookie");
			int index = 0;
			if (cookie != null) {
				// Keeps only the name=value pair before the first ';', e.g. "SID=abc; Path=/"
				// gives "SID=abc". With no ';' (index -1) or no header the value is kept as is, so
				// the token can end up null.
				index = cookie.indexOf(';');
			}
			if (index > 0) {
				cookie = cookie.substring(0, index);
			}
			if (user != null)
				user.setAccessToken(cookie);

			if (networkListener != null)
				networkListener.onResult(true, user);
			return;

		// REGISTER falls through: these tags share one rule, success only when state equals 1, and
		// the raw body string rather than the JSON object is passed back.
		case REGISTER:

		case ADDIDEA:
		case DESTROY_ACCOUNT:
		case GETPROSTATISTICS:
			try {
				jsonObject = new JSONObject(body);
				int state = jsonObject.getInt("state");
				if (networkListener != null)
					networkListener.onResult((state == 1), body);
			} catch (JSONException e) {
				e.printStackTrace();
				if (networkListener != null)
					networkListener.onResult(false, null);
			}
			return;
		}

		if (networkListener != null)
			networkListener.onResult(true, body);
	}

	@Override
	public void onError(Response response, int errorCode, Exception e, int tag) {
		// errorCode is the HTTP status passed by OkHttpHelper; e is null when the status was not
		// 2xx and set when Gson parsing failed.
		DebugLog.e("errorCode :" + errorCode
				+ "\nException:" + e + "tag :" + tag);
		if (networkListener != null)
			networkListener.onResult(false, null);
	}

}
