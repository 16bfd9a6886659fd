/*
 * Saves and reads user and device settings in shared preferences through SharedPreferencesUtils,
 * using one fixed string key per setting and a default in each getter. getInstance lazily creates
 * a single shared instance. That instance holds no fields of its own, so every value lives in the
 * preferences reached through the Context passed to each call. Each getter casts the stored object
 * to its expected type, so a key must be written with the same type its getter reads.
 */
package com.sy.bra.entity.globalparam;

import android.content.Context;

import com.sy.bra.utils.common.SharedPreferencesUtils;

public class ParamManager {
	private static ParamManager instance;

	public static ParamManager getInstance() {
		if (instance == null) {
			instance = new ParamManager();
		}
		return instance;
	}

	public void setUserName(Context context, String userName) {
		SharedPreferencesUtils.setParam(context, "userName", userName);
	}

	public String getUserName(Context context) {
		// Returns an empty string when no user name has been saved.
		return (String) SharedPreferencesUtils.getParam(context, "userName", "");
	}

	public void setPasswd(Context context, String passwd) {
		SharedPreferencesUtils.setParam(context, "password", passwd);
	}

	public String getPasswd(Context context) {
		return (String) SharedPreferencesUtils.getParam(context, "password", "");
	}

	public void setLogin(Context context, boolean isSucc) {
		SharedPreferencesUtils.setParam(context, "login", isSucc);
	}

	public boolean getLogin(Context context) {
		// Defaults to false, so a fresh install reads as not logged in.
		return (boolean)SharedPreferencesUtils.getParam(context, "login", false);
	}
	
	public void setBondDevice(Context context,boolean isBond){
		SharedPreferencesUtils.setParam(context, "bond_device", isBond);
	}
	public boolean getBondDevice(Context context){
		return (boolean)SharedPreferencesUtils.getParam(context, "bond_device", false);
	}
	
	public void setRecentDeviceAddr(Context context,String deviceAddr){
		SharedPreferencesUtils.setParam(context, "recentDeviceAddr", deviceAddr);
	}
	public String getRecentDeviceAddr(Context context){
		// An empty string means no device address has been stored yet.
		return (String)SharedPreferencesUtils.getParam(context, "recentDeviceAddr", "");
	}
	
	public void setRecentDeviceName(Context context, String deviceName) {
		SharedPreferencesUtils.setParam(context, "recentDeviceName", deviceName);
	}
	
	public String getRecentDeviceName(Context context){
		return (String)SharedPreferencesUtils.getParam(context, "recentDeviceName", "");
	}

	/**
	 * 今日课总用时
	 * @param context
	 * @param value
     */
	public void setTodayTotalTime(Context context, int value) {
		SharedPreferencesUtils.setParam(context, "todaytotaltime", value);
	}

	public int getTodayTotalTime(Context context) {
		// Reads back 0 until a value is saved; the key holds an int, matching what
		// setTodayTotalTime writes.
		return (int)SharedPreferencesUtils.getParam(context, "todaytotaltime", 0);
	}

	/**
	 * 上一次成功运行课程日期
	 * @param context
	 * @param value
     */
	public void setLastDate(Context context, String value) {
		// Stored as whatever string the caller passes; getLastDate returns an empty string if none
		// was ever saved.
		SharedPreferencesUtils.setParam(context, "lastdate", value);
	}

	public String getLastDate(Context context) {
		return (String)SharedPreferencesUtils.getParam(context, "lastdate", "");
	}

	public void setTargetTime(Context context, int value) {
		SharedPreferencesUtils.setParam(context, "targettime", value);
	}

	public int getTargetTime(Context context) {
		// Falls back to Config.DEFAULT_TARGET_TIME, which is 45, until a target is saved.
		return (int)SharedPreferencesUtils.getParam(context, "targettime", Config.DEFAULT_TARGET_TIME);
	}
}
