/*
 * Builds absolute HTTP endpoint strings for the server API from one host:port value. Builders
 * ending in '?' expect OkHttpHelper.get to append query parameters; builders that take a param
 * append a query string or path that the caller has already prepared.
 */
package com.sy.bra.entity.network;

import android.net.Uri;

public class Url {
	// The server address comes from the "bra.server.address" system property, defaulting to the product server.
	private static final String ADDRESS = System.getProperty("bra.server.address", "203.0.113.18:8080");

	public static String LoginUrl(String name, String pass) {
		// Both values are percent-encoded, e.g. a password "a&b" becomes "a%26b" and cannot split
		// into another parameter.
		return "http://" + ADDRESS + "/login/userLogin.go?userName=" + Uri.encode(name) + "&password=" + Uri.encode(pass);
	}

	public static String LoginUrl() {
		return "http://" + ADDRESS + "/login/userLogin.go?";
	}

	public static String BondInfoUrl() {
		return "http://" + ADDRESS + "/user/queryBandUser.go";
	}

	/** 注册 */
	public static String RegisterUrl() {
		return "http://" + ADDRESS + "/login/reg.go";
	}

	public static String IsRegisteredUrl() {
		return "http://" + ADDRESS + "/login/existUser.go?";
	}

	/** 绑定设备 */
	public static String DeviceBondUrl() {
		return "http://" + ADDRESS + "/user/bandProduct.go?";
	}

	/** 设备绑定用户 */
	public static String BondUserUrl(String param) {
		// param is appended as is, so the caller supplies an encoded query string without the
		// leading '?'.
		return "http://" + ADDRESS + "/user/bandUser.go?" + param;
	}

	/** 解除N个设备绑定 */
	public static String RemoveBond(String param) {
		// Same contract as BondUserUrl: param is a ready-made, encoded query string.
		return "http://" + ADDRESS + "/user/removeBand.go?" + param;
	}

	/** 发送指令 */
	public static String SendCommandUrl(String param) {
		// Same contract: param is inserted unchanged after the '?'.
		return "http://" + ADDRESS + "/user/sendUserCommand.go?" + param;
	}

	/** 接收指令 */
	public static String ReceiveCommandUrl() {
		return "http://" + ADDRESS + "/user/tick.go";
	}

	/** 修改用户信息 */
	public static String ChangeUser() {
		return "http://" + ADDRESS + "/user/updateUser.go";
	}

	public static String AcquireImage(String param) {
		// param is a path relative to the server root, given without a leading '/'.
		return "http://" + ADDRESS + "/" + param;
	}

	/** 修改密码 */
	public static String changePasswordUrl(String param) {
		return "http://" + ADDRESS + "/login/passwd.go";
	}

	/** 积分设置 */
	public static String SetScore() {
		return "http://" + ADDRESS + "/score/setScore.go?";
	}

	/** 积分获取 */
	public static String GetScore() {
		return "http://" + ADDRESS + "/score/getScore.go?";
	}

	
 	public static String Bind() {
 		return "http://" + ADDRESS + "/usermac/bind.go";
 	}

 	public static String UnBind() {
 		return "http://" + ADDRESS + "/usermac/unBind.go";
 	}

 	public static String GetBindMacList() {
 		return "http://" + ADDRESS + "/usermac/getBindMacList.go";
 	}

	public static String GetProStatistics() {
		return "http://" + ADDRESS + "/statistics/list.go";
	}

	public static String AddProStatistics() {
		return "http://" + ADDRESS + "/statistics/add.go";
	}

	public static String DeleteUserInfo() {
		return "http://" + ADDRESS + "/user/deleteUser.go";
	}

	public static String AddIdea() {
		return "http://" + ADDRESS + "/user/addIdea.go?";
	}

	public static String GetStarValue() {
		// Uses the .do suffix, unlike the .go endpoints around it.
		return "http://" + ADDRESS + "/statistics/getStarValue.do?";
	}

	public static String AuthList() {
		return "http://" + ADDRESS + "/product/authList.go?";
	}

	public static String UnBindAuth() {
		return "http://" + ADDRESS + "/product/unbindAuth.go?";
	}

	public static String REQUESTTOKEN() {
		return "http://" + ADDRESS + "/product/requestToken.go?";
	}

	public static String BINDAUTH() {
		return "http://" + ADDRESS + "/product/bindAuth.go?";
	}

	public static String DefalutObject() {
		return "http://" + ADDRESS + "/product/setDefaultProduct.do?";
	}

	public static String GetAppVersionName() {
		// Points at a fixed JSON file path with no query part, so callers pass no parameters.
		return "http://" + ADDRESS + "/app/brand/android.json";
	}
}
