package com.sy.bra.entity.ble.interfaces;

import com.sy.bra.beans.DeviceInfo;

/**
 * 设备搜索回调
 */
public interface DeviceScanCallback {

    /** 搜索开始 */
    void onScanStart();

    /** 搜索结束（超时或取消） */
    void onScanEnd();

    /** 搜索到一个新设备 */
    void onDevice(DeviceInfo deviceInfo);
}
