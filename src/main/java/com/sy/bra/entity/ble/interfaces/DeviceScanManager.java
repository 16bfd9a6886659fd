package com.sy.bra.entity.ble.interfaces;

import android.content.Context;

/**
 * 设备搜索的基类
 */
public abstract class DeviceScanManager {

    /** 初始化搜索，period_s为每次搜索的时长，单位秒 */
    public abstract void ScanInit(Context ctx, DeviceScanCallback callback, int period_s);

    /** 停止搜索 */
    public abstract void cancelScan();

    /** 开始搜索 */
    public abstract void startScan();

    /** 是否正在搜索 */
    public abstract boolean isScanning();

    /** 释放搜索资源，之后需要重新ScanInit */
    public abstract void ScanDeInt();
}
