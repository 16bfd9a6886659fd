/*
 * Holds app-wide constants: a default target time, a default Bluetooth device name, a messaging
 * host and port, a database file name, preference keys, default power values and an
 * external-storage folder path.
 */
package com.sy.bra.entity.globalparam;

import android.os.Environment;

public class Config {

	public static final int DEFAULT_TARGET_TIME = 45;

	public static final String  DEFAULT_BLE_NAME = "MS";

	// XMPP配置
	 public static final String xmppHost = "203.0.113.18";

	public static final int xmppPort = 8080;

	/**
	 * 软件版本数据库存储名称
	 */
	public static final String dbName = "ms.db";

	public static final String KEY_DEVICE = "key_device";
	public static final String KEY_BINDDEVICE = "key_binddevice";


	/***
	 * APP 相关存储地址
	 */
	private static final String Cache_mkdir = Environment
			.getExternalStorageDirectory() + "/Ms/";
	/**
	 * Built once, when the class is first loaded, as the external storage root plus /Ms/head/;
	 * nothing here creates the directory.
	 */
	public final static String cache_head = Cache_mkdir + "head/";
	public static final int default_free_follow_power_value=80;
	public static final int default_free_follow_power_value_min=20;

}
