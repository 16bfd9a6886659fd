package com.sy.bra.entity;

/**
 * Carries a device's connection state. The flag is fixed at construction.
 */
public class DeviceConnectInfo {

    private boolean isConnected = false;
    
    /**
     * @param isConnected whether the device is connected
     */
    public DeviceConnectInfo(boolean isConnected) {
        this.isConnected = isConnected;
    }
    /**
     * get the status of connected.
     * @return the isConnected
     */
    public boolean isConnected() {
        return isConnected;
    }
    
}
