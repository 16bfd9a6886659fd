package com.sy.bra.entity.ble.interfaces;

/**
 * 设备数据接收监听
 */
public interface IBluetoothReceiveDataListener {

    /** 设备版本信息 */
    void onVersion(byte[] serialCode);

    /** 设备上报的一包数据 */
    void onBLEReceiveData(byte[] datas);
}
