package com.sy.bra.entity.ble.interfaces;

import android.content.Context;

/**
 * 蓝牙底层连接接口：连接设备、收发数据、读取版本
 */
public interface IBluetoothManager {

    /** Gets the system Bluetooth adapter; true when the phone has one. */
    boolean initialize(Context context);

    /** Adds a listener for the connect status, received data and version. */
    void addClientCallback(BluetoothServiceCallback callback);

    /** Starts a GATT connection to the device with this address. */
    void connect(Context context, String address);

    /** 打开或关闭设备数据通知（接收通道） */
    void setCharacteristicNotification(boolean enable);

    /** 向设备写入一帧命令数据 */
    void WriteData(byte[] data);

    /** Requests the device version; true when the read was started. */
    boolean getVersion();

    /** True when the link is up and the device's characteristics were found. */
    boolean getConnectStatus();

    /** Drops the link to the device. */
    void disconnect();

    /** Releases the GATT client; connect must run again afterwards. */
    void close();
}
