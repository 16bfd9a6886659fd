package com.sy.bra.interfaces.device;

/**
 * adapter设备管理界面事件监听
 */
public interface DeviceManagerCallback {
    /**
     * 编辑设备信息
     * @param position
     */
    void onEdit(int position);

    /**
     * 删除设备信息
     * @param position
     */
    void onDelete(int position);
}
