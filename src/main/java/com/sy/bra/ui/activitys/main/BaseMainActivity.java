/*
 * Shared base for the main screens that manages the Bluetooth device link. It owns a DeviceManager
 * and shows the connection state by blinking the subclass's device icon while disconnected. A
 * dialog offers a reconnect to the last device or a scan for a new one. A scan runs in
 * ScanDeviceAcitvity and returns the chosen DeviceInfo through onActivityResult, which starts the
 * connect. Each call to onDeviceConnect stores the state, closes the waiting dialog and posts a
 * DeviceConnectInfo event; a successful connect also saves the device's address and name for
 * autoConnect.
 */
package com.sy.bra.ui.activitys.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.sy.bra.R;
import com.sy.bra.application.MsApp;
import com.sy.bra.beans.DeviceInfo;
import com.sy.bra.entity.DeviceConnectInfo;
import com.sy.bra.entity.ble.interfaces.IBluetoothConnectListener;
import com.sy.bra.entity.device.DataManager;
import com.sy.bra.entity.device.DeviceManager;
import com.sy.bra.entity.globalparam.Config;
import com.sy.bra.entity.globalparam.ParamManager;
import com.sy.bra.ui.activitys.BaseSwitchActivity;
import com.sy.bra.ui.activitys.scan.ScanDeviceAcitvity;
import com.sy.bra.ui.widget.device.DeviceConnectManagerDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public abstract class BaseMainActivity extends BaseSwitchActivity implements IBluetoothConnectListener  {

	// Distinct from InfoFragment's gallery, camera and crop codes (0, 1, 2): results reach both.
	private static final int REQUEST_DEVICE = 3;
	private long TOUCH_TIME = 0;
	private static final long WAIT_TIME = 1500;
	private Animation alphaAnimation;
	private DeviceManager deviceManager;
	/**
	 * Last state passed to onDeviceConnect; starts false and makes autoConnect do nothing while
	 * true.
	 */
	protected boolean _isConnected = false;
	/**
	 * Connection dialog built by handleBleManager; its button listeners dismiss whichever instance
	 * is stored here at click time.
	 */
	Dialog dialog = null;

	
	@Override
	protected void initData() {
		// Runs before the DeviceManager exists, because it calls onDeviceConnect(false); that
		// needs getDeviceView to return the bound icon already and sets the disconnected look at
		// startup.
		loadAnimation();
		deviceManager = new DeviceManager();
		deviceManager.initDeviceList();
		deviceManager.setDeviceConnectListener(this);
	}

	public boolean isConnected() {
		return _isConnected;
	}

	@Override
	public void onDeviceConnect(boolean isConnected) {
		_isConnected = isConnected;
		dismissDialog();
		// Any running blink is stopped first and restarted only in the disconnected branch, so a
		// connected icon stays steady.
		getDeviceView().clearAnimation();

		if(isConnected){
		    // On a connect, the data manager is reset and this device becomes the target of later
		    // autoConnect calls.
		    DataManager.getInstance().init();
		    saveRecentDevice();
		}else{
		    getDeviceView().startAnimation(alphaAnimation);
		}
		// Posted for both outcomes, so listeners see disconnects as well as connects.
		EventBus.getDefault().post(new DeviceConnectInfo(isConnected));
	}

	private void saveRecentDevice() {
		ParamManager.getInstance().setRecentDeviceAddr(this, deviceManager.getDeviceInfo().getAddress());
		ParamManager.getInstance().setRecentDeviceName(this, deviceManager.getDeviceInfo().getName());
	}

	private void loadAnimation() {
		// Fades from 5% to full opacity in 700 ms, then back in reverse, without end: one full
		// blink lasts 1.4 s.
		alphaAnimation = new AlphaAnimation(0.05F, 1.0F);
		alphaAnimation.setDuration(700L);
		alphaAnimation.setRepeatCount(Animation.INFINITE);
		alphaAnimation.setRepeatMode(Animation.REVERSE);
		onDeviceConnect(false);
	}

	private void connect(DeviceInfo deviceInfo) {
		deviceManager.connect(this, deviceInfo);
		// The waiting dialog shows the device name and stays up until onDeviceConnect calls
		// dismissDialog.
		WaitDialog(getString(R.string.str_connecting), deviceInfo.getName(), null);
	}

	private void gotoScanAcitvity() {
		Intent intent = new Intent();
		// Passes the app's known devices so the scan screen can show their stored names; the cast
		// requires getDeviceList to hold an ArrayList.
		intent.putExtra(Config.KEY_BINDDEVICE, (ArrayList<DeviceInfo>)MsApp.getInstance().getDeviceList());
		intent.setClass(this, ScanDeviceAcitvity.class);
		// REQUEST_DEVICE routes the picked device back to onActivityResult below.
		startActivityForResult(intent, REQUEST_DEVICE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if ((requestCode == REQUEST_DEVICE) && (resultCode == RESULT_OK)) {
			// With RESULT_OK, data is expected to carry KEY_DEVICE. The connect starts 500 ms
			// after the scan screen returns.
			final DeviceInfo deviceInfo = (DeviceInfo) data.getSerializableExtra(Config.KEY_DEVICE);
			
			// The Handler is created on the main thread here, so connect runs on the main thread.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					connect(deviceInfo);
				}
			}, 500);
			
		}
	}
	
	/**
	 * Icon that blinks while disconnected; it must be non-null whenever onDeviceConnect runs,
	 * including the first call from initData.
	 */
	protected abstract ImageView getDeviceView();
	
	public void autoConnect(){
		if(!_isConnected){
			String addr = ParamManager.getInstance().getRecentDeviceAddr(this);
			// An empty saved address leads only to a toast; otherwise a DeviceInfo is rebuilt from
			// the saved address and name and connected.
			if(!addr.equals("")){
				DeviceInfo info = new DeviceInfo();
				info.setAddress(addr);
				info.setName(ParamManager.getInstance().getRecentDeviceName(this));
				connect(info);
			}else{
				Toast(getString(R.string.str_not_connect_device));
			}
		}
	}

	// 管理蓝牙连接
	protected void handleBleManager() {

		// The builder receives the current connection state; each button closes the dialog before
		// it acts.
		DeviceConnectManagerDialog.Builder customBuilder = new DeviceConnectManagerDialog.Builder(this);
		customBuilder.setAutoButton(new View.OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
				autoConnect();
			}
		}).setSearchButton(new View.OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
				// Any current link is dropped before scanning, so the chosen device is then
				// connected fresh.
				deviceManager.disConnect();
				gotoScanAcitvity();
			}
		}).setConnect(_isConnected);
		dialog = customBuilder.create();
		dialog.setCancelable(true);
		dialog.show();
	}

	protected void handleBleClick(View v) {
		handleBleManager();
	}
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The device manager is released after the superclass teardown.
        deviceManager.destroy();
    }
}
