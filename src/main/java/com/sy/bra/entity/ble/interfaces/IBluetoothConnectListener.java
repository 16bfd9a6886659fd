package com.sy.bra.entity.ble.interfaces;

/**
 * 设备连接状态监听
 */
public interface IBluetoothConnectListener {

    /** 设备连接成功为true，连接失败或断开为false */
    void onDeviceConnect(boolean isConnected);
}
