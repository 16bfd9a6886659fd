package com.sy.bra.entity.ble.interfaces;

import com.sy.bra.entity.ble.entity.BluetoothConnectClientManager;

/**
 * 蓝牙底层回调，由IBluetoothManager在蓝牙线程上调用
 */
public interface BluetoothServiceCallback {

    /** 连接结果：STATUS_OK表示已连接并找到服务，STATUS_FAIL表示失败或断开 */
    void onConnectStatus(BluetoothConnectClientManager.ConnectStatus connectStatus);

    /** 收到设备通知的数据 */
    void onReceive(byte[] data);

    /** 读到的设备版本信息 */
    void onVersion(byte[] msg);
}
