/*
 * Manages the BLE connection to one device through the shared Bluetooth client manager. A
 * LoopTimer drives reconnect attempts and a give-up. connect() resets the tick counter, starts the
 * timer, restarts the link to the device address and registers connectListener. connectListener
 * forwards every result to the listener set with setDeviceConnectListener. On connection the timer
 * stops, and the device is saved locally and posted to the server if its address is new. A drop
 * after being connected restarts the timer while the counter is under 16. initDeviceList fills an
 * empty local device list from the server. destroy stops the timer and shuts down BLE.
 */
package com.sy.bra.entity.device;

import android.content.Context;

import com.sy.bra.application.MsApp;
import com.sy.bra.beans.DeviceInfo;
import com.sy.bra.entity.LoopTimer;
import com.sy.bra.entity.ble.entity.BluetoothConnectClientManager;
import com.sy.bra.entity.ble.interfaces.IBluetoothConnectListener;
import com.sy.bra.entity.network.NetworkManager;
import com.sy.bra.entity.network.Url;
import com.sy.bra.utils.common.DebugLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备管理类
 */
public class DeviceManager {
    /**
     * Last reported state. A disconnect restarts the timer only if this was true. disConnect and
     * destroy clear it first so their own disconnect does not trigger reconnection.
     */
    private boolean _isConnted = false;//判断是否已经是连接状态，
    private IBluetoothConnectListener _connectListener;
    private LoopTimer loopTimer;
    /**
     * Timer ticks since connect(). It keeps counting across a drop and is reset only by connect()
     * or when the timer gives up.
     */
    private int TimerCnt;
    private Context context;
    private DeviceInfo deviceInfo;
    private BluetoothConnectClientManager mBluetoothClientManager;

    public DeviceManager(){
        if(loopTimer == null)
            loopTimer = new LoopTimer(loopTimerListener,1000);
    }

    /**
     * The timer starts before mBluetoothClientManager is assigned below; its listener uses that
     * field on the fifteenth tick.
     */
    public void connect(Context context,DeviceInfo info){
        deviceInfo = info;
        TimerCnt = 0;
        loopTimer.startTimer();
        this.context = context;
        // 启动连接内部循环
        mBluetoothClientManager = BluetoothConnectClientManager.getInstance();
        // Closes any existing link before BleInited opens one to the new address.
        mBluetoothClientManager.stopBleConnect();
        mBluetoothClientManager.BleInited(context,deviceInfo.getAddress());
        // 连接结果回调
        mBluetoothClientManager.setOnBluetoothConnectListener(connectListener);
    }

    public void disConnect(){
        if(mBluetoothClientManager != null){
            _isConnted = false;
            mBluetoothClientManager.stopBleConnect();
        }
    }


    public void setDeviceConnectListener(IBluetoothConnectListener listener){
        this._connectListener = listener;
    }

    public DeviceInfo getDeviceInfo(){
        return deviceInfo;
    }

    IBluetoothConnectListener connectListener = new IBluetoothConnectListener(){
        @Override
        public void onDeviceConnect(boolean isConnted) {
            // The caller is told first, for both connect and disconnect, before the timer or
            // bonding reacts.
            notifyConnectListener(isConnted);
            if(isConnted){
                // 绑定设备
                BondDevice();
                // 已经连接到外部设备
                loopTimer.stopTimer();
            }else{
                // 连接断开后重新开始计时重连
                if(_isConnted ){
                    // Example: a drop when TimerCnt is 3 restarts the timer; a drop when it is 20
                    // does not, so no further reconnect happens.
                    if(TimerCnt < 16)
                        loopTimer.startTimer();
                }

            }
            _isConnted = isConnted;
        }
    };


    LoopTimer.ILoopTimerListener loopTimerListener = new LoopTimer.ILoopTimerListener() {
        @Override
        public void onLoopTimer() {
            TimerCnt ++;
            // Tick 15: BLE is stopped, and since 15 < 16, reconnect is tried. Tick 30: 30 is not
            // below 16, so the timer stops, the counter resets and failure is reported. That gives
            // one retry and then a give-up.
            if(TimerCnt % 15 == 0){
                mBluetoothClientManager.stopBleConnect();

                if(TimerCnt < 16) {
                    mBluetoothClientManager.reConnect(context);
                }
                else{
                    loopTimer.stopTimer();
                    TimerCnt = 0;
                    notifyConnectListener(false);
                }
            }
        }
    };



    /**
     * 发送连接设备到后台服务器
     */
    private void BondDevice(){
        //判断是否已经保存过该设备
        if(!MsApp.getInstance().isDeviceExist(deviceInfo.getAddress().replace(":",""))){
            Map<String,String> params = new HashMap<>();
            params.put("userId",String.valueOf(MsApp.getInstance().getCurrentUser().getUserId()));
            params.put("name",deviceInfo.getName());
            params.put("productNo",String.valueOf(MsApp.getInstance().getCurrentUser().getUserId()));
            params.put("mac",deviceInfo.getAddress().replace(":",""));
            // The server reply is only logged; the device is saved locally whether or not the
            // request succeeds.
            NetworkManager.getInstance().request_post(Url.Bind(),NetworkManager.BOND_DEVICE,params,new NetworkManager.OnNetworkListener() {
                @Override
                public void onResult(boolean isSucc, Object obj) {
                    if(isSucc){
                        DebugLog.e(obj.toString());
                    }
                }
            });
            // This local deviceInfo hides the field; this.deviceInfo is the connected device being
            // copied.
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setAddress(this.deviceInfo.getAddress().replace(":",""));
            deviceInfo.setName(this.deviceInfo.getName());
            MsApp.getInstance().saveDevice(deviceInfo);
        }
    }


    /**
     * 初始获取设备的列表，
     */
    public void initDeviceList(){
        List<DeviceInfo> list = MsApp.getInstance().getDeviceList();
        // Asks the server only when no device is saved locally, so an existing list is never
        // refreshed here.
        if(list == null || (list != null && list.size() == 0)){
            Map<String,String> params = new HashMap<>();
            params.put("productNo",String.valueOf(MsApp.getInstance().getCurrentUser().getUserId()));
            params.put("userId",String.valueOf(MsApp.getInstance().getCurrentUser().getUserId()));
            NetworkManager.getInstance().request_post(Url.GetBindMacList(),NetworkManager.GET_DEVICE_LIST,params,new NetworkManager.OnNetworkListener() {
                @Override
                public void onResult(boolean isSucc, Object obj) {
                    if(isSucc){
                        DebugLog.e(obj.toString());
                        try {
                            JSONObject object = new JSONObject(obj.toString());
                            // Expects a "list" array of objects with "mac" and "name". A missing
                            // key throws JSONException, and devices saved before it stay saved.
                            // Server addresses are stored exactly as received.
                            JSONArray jsonArray = object.getJSONArray("list");
                            for(int i = 0; i < jsonArray.length(); i++){
                                JSONObject object1 = jsonArray.getJSONObject(i);
                                DeviceInfo deviceInfo = new DeviceInfo();
                                deviceInfo.setAddress(object1.getString("mac"));
                                deviceInfo.setName(object1.getString("name"));
                                MsApp.getInstance().saveDevice(deviceInfo);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }


    /**
     * Does nothing when no listener was set.
     */
    private void notifyConnectListener(boolean isconnected) {
        if(_connectListener != null){
            _connectListener.onDeviceConnect(isconnected);
        }
    }

    /**
     * Does nothing before the first connect(), since the manager is only assigned there.
     */
    public void destroy() {
        if(mBluetoothClientManager != null){
            // As in disConnect: the disconnected callback of this close must not start reconnecting.
            _isConnted = false;
            loopTimer.stopTimer();
            mBluetoothClientManager.BleDeinited();
        }
    }
}
