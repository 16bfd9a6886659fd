/*
 * Runs HTTP requests asynchronously on one shared OkHttpClient with 10 s connect and read timeouts
 * and a 30 s write timeout. get appends parameters to the URL, post sends them as a form body;
 * both build a Request with the given headers and go through request, which stores the Call under
 * its tag for cancel and enqueues it. Results from OkHttp's worker thread are posted through a
 * main-looper Handler, so OkCallback's onSuccess, onError and onFailure run on the main thread.
 * The body reaches onSuccess as a String when the callback's mType is String.class, otherwise
 * parsed by Gson into mType.
 */
package com.sy.bra.entity.network;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.sy.bra.utils.common.DebugLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OkHttpHelper {

	private static OkHttpHelper mOkHttpHelperInstance;
	private static OkHttpClient mClientInstance;
	private Gson mGson;
	private Handler mHandler;
	/**
	 * Keyed by the tag written as a decimal string; put replaces any earlier Call with the same
	 * tag.
	 */
	private Map<String, Call> calls;

	private OkHttpHelper() {
		mClientInstance = new OkHttpClient();
		mClientInstance.setConnectTimeout(10, TimeUnit.SECONDS);
		mClientInstance.setReadTimeout(10, TimeUnit.SECONDS);
		mClientInstance.setWriteTimeout(30, TimeUnit.SECONDS);
		mGson = new Gson();
		calls = new HashMap<String, Call>();
		// Bound to the main looper so every callback is delivered on the UI thread, not OkHttp's
		// thread.
		mHandler = new Handler(Looper.getMainLooper());
	}

	public static OkHttpHelper getinstance() {

		if (mOkHttpHelperInstance == null) {
			synchronized (OkHttpHelper.class) {
				// Checked again inside the lock so two threads racing on first use build only one
				// helper and one client.
				if (mOkHttpHelperInstance == null)
					mOkHttpHelperInstance = new OkHttpHelper();
			}
		}

		return mOkHttpHelperInstance;
	}

	public void cancel(int tag) {
		for (Map.Entry<String, Call> entity : calls.entrySet()) {
			// Matches the key against the tag's text, e.g. tag 1002 matches key "1002"; keys are
			// unique, so at most one entry matches.
			if (entity.getKey().equals(tag + "")) {
				Call call = entity.getValue();
				if (call != null) {
					call.cancel();
					break;
				}
			}
		}
	}

	public void request(Request request, final OkCallback callback, final int tag) {

		// Runs synchronously on the caller's thread before the Call is created.
		callback.onRequestBefore();

		Call call = mClientInstance.newCall(request);
		calls.put(tag + "", call);

		// 只记录请求头的名称，不记录cookie的值
		DebugLog.e(request.headers().names().toString());

		call.enqueue(new Callback() {

			@Override
			public void onFailure(final Request request, final IOException e) {
				callbackFailure(request, callback, e);
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(Response response) throws IOException {
				if (response.isSuccessful()) {
					String resString = response.body().string();
					// String callbacks get the body unparsed; any other mType goes through Gson.
					if (callback.mType == String.class) {
						callbackSuccess(response, resString, callback, tag);
					} else {
						try {
							// A body that does not fit mType raises JsonParseException and is sent
							// to onError with the response's own status, e.g. 200.
							Object obj = mGson.fromJson(resString,callback.mType);
							callbackSuccess(response, obj, callback, tag);
						} catch (JsonParseException e) {
							e.printStackTrace();
							callbackError(response, callback, e, tag);
						}
					}
				} else {
					// Non-2xx replies have their body closed to free the connection and reach
					// onError with a null exception.
					response.body().close();
					callbackError(response, callback, null, tag);
				}
			}
		});

	}

	private void callbackSuccess(final Response response, final Object o, final OkCallback callback, final int tag) {
		mHandler.post(new Runnable() {
			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				callback.onSuccess(response, o, tag);
			}
		});
	}

	private void callbackError(final Response response, final OkCallback callback, final Exception e, final int tag) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// The status code, e.g. 404 or 500, becomes errorCode.
				callback.onError(response, response.code(), e, tag);
			}
		});
	}

	private void callbackFailure(final Request request, final OkCallback callback, final Exception e) {
		mHandler.post(new Runnable() {
			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				callback.onFailure(request, e);
			}
		});
	}

	public void get(String url, Map<String, String> params, Map<String, String> headers, final OkCallback callback, int tag) {
		if(params != null){
			for(Map.Entry<String, String> entity : params.entrySet()) {
				// Values are percent-encoded so that '+', '&', '%', '#' or spaces in a password arrive as typed.
				url += entity.getKey() + "=" + Uri.encode(entity.getValue()) + "&";
			}
			// Drops the '&' left after the last parameter.
			url = url.substring(0, url.length()-1);
		}
		Request request = buildRequest(url, null, headers, HttpMethodType.GET);
		request(request, callback, tag);
	}

	public void post(String url, Map<String, String> params, Map<String, String> headers, final OkCallback callback, int tag) {
		Request request = buildRequest(url, params, headers, HttpMethodType.POST);
		request(request, callback, tag);
	}

	private Request buildRequest(String url, Map<String, String> params, Map<String, String> headers, HttpMethodType methodType) {
		Request.Builder builder = new Request.Builder();
		builder.url(url);
		// Only GET and POST exist; GET gets no body, POST always gets a form body.
		if (methodType == HttpMethodType.GET) {
			builder.get();
		} else if (methodType == HttpMethodType.POST) {
			RequestBody body = buildRequestBody(params);
			builder.post(body);
		}
		buildRequestHeader(builder, headers);
		return builder.build();

	}

	private void buildRequestHeader(Request.Builder builder, Map<String, String> headers) {
		if (headers != null) {
			for (Map.Entry<String, String> entity : headers.entrySet()) {
				// addHeader appends rather than replaces, so repeated names are all sent.
				builder.addHeader(entity.getKey(), entity.getValue());
			}
		}
	}

	enum HttpMethodType {
		GET, POST
	}

	private RequestBody buildRequestBody(Map<String, String> params) {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		// A null map yields an empty form body, so POST still carries a body.
		if (params != null) {
			for (Map.Entry<String, String> entity : params.entrySet()) {
				builder.add(entity.getKey(), entity.getValue());
			}
		}
		return builder.build();
	}
}
