package com.sy.bra.entity.ble.interfaces;

/**
 * 发送给设备的命令
 */
public interface ICommand {

    /** 当前要发送的命令帧 */
    byte[] getData();
}
