/*
 * Singleton that sends vibration and mode commands to the device, decodes incoming BLE packets,
 * and times one usage session at a time. init() must run first: it loads the DAO and routes
 * received device data to receiveDataListener. Without it, stopAction returns at once. startAction
 * stamps a start time in seconds. stopAction works out the duration, stores and posts sessions of
 * a minute or more, then reports whole minutes to the time listener. Battery and action-complete
 * packets are handed to whichever listener was last set through the setters.
 */
package com.sy.bra.entity.device;

import android.content.Context;

import com.sy.bra.application.MsApp;
import com.sy.bra.beans.TimeInfo;
import com.sy.bra.db.TimeInfoDao;
import com.sy.bra.entity.ble.entity.BluetoothConnectClientManager;
import com.sy.bra.entity.ble.entity.Command;
import com.sy.bra.entity.ble.interfaces.IBluetoothReceiveDataListener;
import com.sy.bra.entity.network.NetworkManager;
import com.sy.bra.entity.network.Url;
import com.sy.bra.utils.common.DebugLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 向设备发送数据时的管理
 */
public class DataManager {
    /**
     * Matched against the second byte of each received packet in onBLEReceiveData.
     */
    final static byte BATTERY_HEAD = (byte) 0xcd;//电量。
    final static byte STATUS_HEAD =  (byte) 0xab;//状态：动作完成
    final static byte STATUS_CHARGE_HEAD = (byte) 0xcf;//表示充电中
    /**
     * Created on the first getInstance call and shared by every caller, so session state and
     * listeners are global.
     */
    private static DataManager instance;
    private long startTime;//开始日期(单位：s)
    private long endTime;//结束日期(单位：s)
    /**
     * Stays true from startAction until a stopAction that gets past the DAO check.
     */
    private boolean isStartAction = false;//是否开始了操作
    private OnBatteryListener batteryListener;
    private OnFreeActionCompleteListener actionCompleteListener;
    private OnActionTimeListener actionTimeListener;
    private TimeInfoDao timeInfoDao;

    public static DataManager getInstance(){
        if(instance == null){
            instance = new DataManager();
        }
        return instance;
    }

    /**
     * Registers receiveDataListener with the Bluetooth client manager; until then no battery or
     * completion events arrive here.
     */
    public void init(){
        timeInfoDao = MsApp.getInstance().getTimeInfoDao();
        BluetoothConnectClientManager.getInstance().setBluetoothReceiveDataListener(receiveDataListener);
    }
    /**
     * 开启操作指令
     * 同时开始时间。
     */
    public void startAction(){
        isStartAction = true;
        // Dividing by 1000 gives whole seconds, the same unit endTime uses, so their difference is
        // a duration in seconds.
        startTime = System.currentTimeMillis() / 1000;
    }

    public boolean isStartAction(){
        return isStartAction;
    }
    /**
     * 结束操作指令
     * 同时将起始时间存储到数据库和后台
     */
    public void stopAction(Context context){
        // When init was never called, this returns before isStartAction is cleared, so the session
        // stays open and nothing is reported.
        if(timeInfoDao == null){
            return;
        }

        // A stop with no matching start does nothing, so calling stop twice records only one
        // session.
        if(!isStartAction){
            return;
        }

        isStartAction = false;
        endTime = System.currentTimeMillis() / 1000;
        long time = endTime - startTime;
        // Example: start 1000 and end 1150 give time 150, and 150 / 60 = 2, so it is recorded; a
        // 59-second session gives 0 and is skipped.
        if(time / 60 != 0){//小于60s的就不记录。
            // The current user id fills both the user and product fields, and the times are stored
            // as decimal strings of seconds.
            TimeInfo timeInfo = new TimeInfo(null,String.valueOf(MsApp.getInstance().getCurrentUser().getUserId()),String.valueOf(MsApp.getInstance().getCurrentUser().getUserId()),String.valueOf(startTime),String.valueOf(endTime));
            timeInfoDao.insert(timeInfo);
            //将信息发送到后台。
            request(context,timeInfo);
            // Reads back every stored record only to log it.
            List<TimeInfo> list = timeInfoDao.loadAll();
            for(TimeInfo t : list){
                DebugLog.e(t.toString());
            }
        }
        /**
         * 返回时间。
         */
        if(actionTimeListener != null){
            // Truncates to whole minutes, so 150 s reports 2; a session under a minute still
            // reports 0 even though it was not stored.
            int totalTime = (int)(time / 60);
            actionTimeListener.onActionTime(totalTime);
        }
    }





    /**
     * Logs the server reply on success; a failed request is not retried and the local record
     * stays.
     */
    NetworkManager.OnNetworkListener listener = new NetworkManager.OnNetworkListener() {
        @Override
        public void onResult(boolean isSucc, Object obj) {
            if(isSucc){
                DebugLog.e("["+isSucc+"]"+obj.toString());
            }
        }
    };

    /**
     * 添加数据统计
     */
    private void request(Context context,TimeInfo timeInfo){
        // Posts the four string fields of the record just inserted.
        Map<String,String> params = new HashMap<>();
        params.put("userId",timeInfo.getUserId());
        params.put("productNo",timeInfo.getProductNo());
        params.put("startTime",timeInfo.getStartTime());
        params.put("endTime",timeInfo.getEndTime());
        NetworkManager.getInstance().request_post(Url.AddProStatistics(),NetworkManager.ADDPROSTATISTICS,params,listener);
    }

    private void setMode(byte mode){
        // Sends the style byte as a CONTROL_STYLE command.
        Command.getInstance().buildCommandByType(Command.CommandType.CONTROL_STYLE,mode);
    }

    /**
     * 心率跟随发送的数据，发送振动之后再切换模式。
     */
    public void sendHeartFollow(byte model,byte style){
        Command.getInstance().buildCommandByType(Command.CommandType.SHOCK_FUNCION,model);
        setMode(style);
    }

    /**
     * 音乐跟随发送的振动数据
     */
    public void sendMusicFollow(byte model){
        send(Command.CommandType.SHOCK_FUNCION,model);
    }

    /**
     * 自由模式下的手动震动
     */
    public void sendFreeFollow(byte model){
        send(Command.CommandType.BASE_ACTION,model);
    }

    /**
     * Shared path for one-byte commands; the command type decides what the device does with the
     * value.
     */
    private void send(Command.CommandType type,byte value){
        Command.getInstance().buildCommandByType(type,value);
    }


    IBluetoothReceiveDataListener receiveDataListener = new IBluetoothReceiveDataListener() {
        @Override
        public void onVersion(byte[] serialCode) {

        }

        @Override
        public void onBLEReceiveData(byte[] datas) {
            byte battery = 0x00;
            // Byte 1 is the packet header, so a packet needs at least two bytes. A battery packet
            // also needs bytes 3 and 4. Other headers, including STATUS_CHARGE_HEAD, are ignored.
            switch(datas[1]){
                case BATTERY_HEAD:
                    battery = getBatteryValue(datas);
                    DebugLog.e("电量： "+battery);
                    if(batteryListener != null)
                        batteryListener.onBatteryValue(battery);
                    break;
                case STATUS_HEAD:
                    DebugLog.e("返回动作完成。");
                    if(actionCompleteListener != null){
                        actionCompleteListener.onActionComplete();
                    }
                    break;
            }
        }
    };
    /**
     * 根据获得的电量数据，获得实际的电量数据
     */
    byte lastBaat = 0;
    private byte getBatteryValue(byte[] dat) {
        int Adc_value;
        byte baat;
        // Byte 3 is the high byte and byte 4 the low byte, with 256 added when it is negative so
        // it reads as unsigned. Example: 0x0C and 0x26 give 3110.
        Adc_value = (dat[3] << 8) | ((dat[4] < 0) ? dat[4] + 256 : dat[4]) ;
        // Keeps 12 bits, then halves: 3110 becomes 1555.
        Adc_value = (Adc_value & 0x0fff) >> 1;

        // Clamped before the cast, so a reading over 127 percent does not wrap.
        baat = (byte) Math.max(0, Math.min(100, ((Adc_value - 1290) / (1.0f * 265) * 100.0f)));

        if(baat < 0)
            baat = 0;
        if(baat > 100)
            baat = 100;
        byte newBaat = 0;
        // Averages with the previous reading to smooth jumps, for example 60 then 50 returns 55.
        // The sum is done in int and is at most 200, so it cannot overflow. After a reading of 0
        // the next value is returned unaveraged.
        if(lastBaat != 0){
            newBaat = (byte)((lastBaat + baat)/2);
        } else {
            newBaat = baat;
        }
        // Stores the raw clamped value, not the average, so each result blends exactly two
        // readings.
        lastBaat = baat;
        return newBaat;
    }


    /**
     * Receives the smoothed percentage, 0 to 100.
     */
    public interface OnBatteryListener {
        void onBatteryValue(int value);
    }


    /**
     * 设置电量回调
     */
    public void setOnBatteryListener(OnBatteryListener listener){
        this.batteryListener = listener;
    }

    /**
     * Fired each time a packet with the STATUS_HEAD header arrives.
     */
    public interface OnFreeActionCompleteListener{
        void onActionComplete();
    }

    public void setOnFreeActionCompleteListener(OnFreeActionCompleteListener listener){
        this.actionCompleteListener = listener;
    }

    /**
     * Receives whole minutes from stopAction.
     */
    public interface OnActionTimeListener {
        void onActionTime(int time);
    }

    public void setOnActionTimeListener(OnActionTimeListener listener){
        this.actionTimeListener = listener;
    }
}
