/*
 * Runs timed BLE scans and reports each device address once per scan. ScanInit must come first,
 * since it creates the handler, the address list and the adapter reference. startScan then scans
 * for period seconds, after which the delay runnable stops the scan and signals onScanEnd. Scan
 * hits are posted to the handler and turned into DeviceInfo entries named from the address.
 */
package com.sy.bra.entity.ble.entity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;

import com.sy.bra.beans.DeviceInfo;
import com.sy.bra.entity.ble.interfaces.DeviceScanCallback;
import com.sy.bra.entity.ble.interfaces.DeviceScanManager;
import com.sy.bra.utils.common.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class DeviceScan extends DeviceScanManager {
	public static final int REQUEST_OPEN_BLE = 10;
	/**
	 * 扫描时长，单位秒
	 */
	private int period = 5;
	private boolean mScanning = false;
	private Handler handler;
	private BluetoothAdapter mBluetoothAdapter;
	private DeviceScanCallback callback;
	private Context ctx;
	private List<String> addrList;

	@Override
	public void ScanInit(Context ctx, DeviceScanCallback callback, int period_s) {
		this.ctx = ctx;
		this.addrList = new ArrayList<String>();
		handler = new Handler();
		this.period = period_s;
		this.callback = callback;
		final BluetoothManager bluetoothManager = (BluetoothManager) ctx.getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = bluetoothManager.getAdapter();

	}

	@Override
	public void cancelScan() {
		scanLeDevice(false);
	}

	@Override
	public void startScan() {

		// With Bluetooth off, this only asks the adapter to turn on and returns without scanning;
		// startScan has to be called again once it is on.
		if (!mBluetoothAdapter.isEnabled()) {

			mBluetoothAdapter.enable();
		} else {

			scanLeDevice(true);
		}
	}

	@Override
	public boolean isScanning() {
		return mScanning;
	}

	@Override
	public void ScanDeInt() {
		if (mScanning) {
			cancelScan();
		}
		if (mBluetoothAdapter != null) {
			mBluetoothAdapter = null;
		}
		if (addrList != null) {
			addrList.clear();
			// A scan result posted after this still works, because isNewAddress recreates the
			// list.
			addrList = null;
		}
	}

	/** Device scan callback. */
	private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

		@Override
		public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {

			DebugLog.e(device.getName());

			handler.post(new Runnable() {
				@Override
				public void run() {
					DeviceInfo info = new DeviceInfo();

					// Only the first hit for an address in this scan is reported; the list is
					// cleared at each scan start, so a new scan reports the same devices again.
					if (isNewAddress(device)) {

						info.setName("MS-" + getId(device.getAddress()));
						info.setAddress(device.getAddress());

						if (callback != null) {
							callback.onDevice(info);
						}

						addrList.add(device.getAddress());
					}
				}
			});

		}
	};

	private void scanLeDevice(final boolean enable) {
		if (enable) {
			mScanning = true;
			if (addrList != null) {
				addrList.clear();
			}
			if (mBluetoothAdapter != null) {
				mBluetoothAdapter.startLeScan(mLeScanCallback);
			}
			// A restart replaces the pending stop of the scan before it.
			handler.removeCallbacks(delay);
			// period is in seconds, so 5 gives a stop after 5000 ms.
			handler.postDelayed(delay, period * 1000);
			if (callback != null) {
				callback.onScanStart();
			}

			DebugLog.v("scanning....");
		} else {
			mScanning = false;
			if (mBluetoothAdapter != null) {
				mBluetoothAdapter.stopLeScan(mLeScanCallback);
			}
			if (callback != null) {
				callback.onScanEnd();
			}
			handler.removeCallbacks(delay);
			DebugLog.v("stop scan....");
		}
	}

	Runnable delay = new Runnable() {

		@Override
		public void run() {
			scanLeDevice(false);
		}
	};

	/**
	 * 带选择
	 * 
	 * @param device
	 * @return
	 */
	@SuppressWarnings("unused")
	private boolean select(BluetoothDevice device) {
		return device.getName() != null&&device.getName().equals("MoLi_WX");
	}

	/**
	 * 排除已存在的设备
	 * 
	 * @param device
	 * @return
	 */
	private boolean isNewAddress(BluetoothDevice device) {
		if (addrList == null) {
			addrList = new ArrayList<String>();
		}
		boolean result = true;
		// Linear search; stored addresses are trimmed before comparing, but the device's address
		// is not.
		for (int i = 0; i < addrList.size(); i++) {
			String addr = addrList.get(i);
			if (device.getAddress().equals(addr.trim())) {
				result = false;
				break;
			}
		}
		return result;
	}

	private String getId(String address) {
		// Takes characters 9–10, 12–13 and 15–16. For a colon-separated address, that is the last
		// three octets without colons, six characters. Strings shorter than 17 characters throw.
		return address.subSequence(9, 11) + address.substring(12, 14) + address.substring(15, 17);
	}
}
