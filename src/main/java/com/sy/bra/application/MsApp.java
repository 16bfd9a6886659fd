/*
 * Android application object that keeps a static reference to itself, opens the greenDAO database
 * at startup and hands out its DAOs, stores paired devices by address, holds the current user and
 * product type, and tracks today's accumulated time through ParamManager. onCreate must run first:
 * getInstance returns null and every DAO call fails until then, because daoSession is set only
 * there.
 */
package com.sy.bra.application;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sy.bra.R;
import com.sy.bra.beans.DeviceInfo;
import com.sy.bra.beans.User;
import com.sy.bra.db.DaoMaster;
import com.sy.bra.db.DaoSession;
import com.sy.bra.db.DeviceInfoDao;
import com.sy.bra.db.TimeInfoDao;
import com.sy.bra.entity.globalparam.Config;
import com.sy.bra.entity.globalparam.ParamManager;
import com.sy.bra.enums.ProductType;
import com.sy.bra.utils.common.DateUtil;
import com.sy.bra.utils.common.ImageUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsApp extends Application {

	private static MsApp instance;
	/**
	 * 用户
	 */
	private User user;
	/**
	 * 产品类型
	 */
	private ProductType productType = ProductType.shock_bre;
	private DaoSession daoSession;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		initDataBase();
	}

	/**
	 * Builds the registration form. The user name doubles as the phone field, the other profile
	 * fields get fixed defaults, and the avatar is the ic_head resource encoded as a Base64
	 * string, matching the png ext field.
	 */
	public Map<String, String> getRegisterParam(String userName, String password) {
		Map<String, String> map = new HashMap<>();
		Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_head);

		map.put("userName", userName);
		map.put("password", password);

		map.put("nickName", "MS");

		map.put("sex", "0");
		map.put("birthday", "2000-09-16");
		map.put("maritalStatus", "-1");
		map.put("phone", userName);
		map.put("email", "123@126.com");
		map.put("weight", "-1");
		map.put("height", "-1");
		map.put("ext", "png");

		map.put("avatar", ImageUtil.getBitmapToBase64String(icon, true));

		return map;
	}

	private void initDataBase() {
		// One writable database backs the single session that every DAO method below uses.
		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, Config.dbName, null);
		DaoMaster daoMaster = new DaoMaster(helper.getWritableDb());
		daoSession = daoMaster.newSession();
	}

	public boolean isWifi(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// True only when an active network exists and it is Wi-Fi; no active network gives false.
		if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return true;
		}
		return false;
	}

	public TimeInfoDao getTimeInfoDao() {
		return daoSession.getTimeInfoDao();
	}

	public boolean isDeviceExist(String mac) {
		DeviceInfoDao deviceInfoDao = daoSession.getDeviceInfoDao();
		// unique() returns null when no row has this address, and greenDAO throws if more than one
		// row matches.
		DeviceInfo deviceInfo = deviceInfoDao.queryBuilder().where(DeviceInfoDao.Properties.Address.eq(mac)).build()
				.unique();
		return deviceInfo != null;
	}

	public void saveDevice(DeviceInfo deviceInfo) {
		// greenDAO save inserts when the entity's key is null and updates the existing row
		// otherwise.
		daoSession.getDeviceInfoDao().save(deviceInfo);
	}

	public void removeDevice(DeviceInfo deviceInfo) {
		daoSession.getDeviceInfoDao().deleteByKey(deviceInfo.getId());
	}

	public List<DeviceInfo> getDeviceList() {
		return daoSession.getDeviceInfoDao().loadAll();
	}

	public static MsApp getInstance() {
		return instance;
	}

	public User getCurrentUser() {
		// Lazily creates an empty User so callers never get null, though its fields stay unset
		// until setUser replaces it.
		if (user == null) {
			user = new User();
		}
		return user;
	}

	public int getTodayTotalTime(Context context) {

		int time = 0;
		String lastDate = ParamManager.getInstance().getLastDate(context);
		String today = DateUtil.getCurrentDate("yyyy-MM-dd");
		// A stored date other than today's starts a new day: the stored date moves to today, the
		// total is reset to 0 and 0 is returned. For example, a last date of yesterday gives 0,
		// and a second call today then reads the saved total.
		if (!lastDate.equals(today)) {
			ParamManager.getInstance().setLastDate(context, today);
			ParamManager.getInstance().setTodayTotalTime(context, 0);
		} else {
			time = ParamManager.getInstance().getTodayTotalTime(context);
		}
		return time;

	}

	public void setTodayTotalTime(Context context, int time) {
		ParamManager.getInstance().setTodayTotalTime(context, time);
	}

	public void setUser(User user) {
		this.user = user;
	}

	public ProductType getProductType() {
		return productType;
	}
}
