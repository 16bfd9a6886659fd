/*
 * Singleton that connects to one BLE device and keeps the link busy in both directions. BleInited
 * picks the device and connects on a new thread. When the callback reports success, it enables
 * notifications, starts a pool thread that keeps writing the Command frame, and starts a watchdog
 * that declares the link lost if no data arrives within a 4-second window. Incoming data, connect
 * results and the watchdog go through one Handler to the thread that created the instance, where
 * the listeners are called.
 */
package com.sy.bra.entity.ble.entity;

import android.content.Context;
import android.os.Handler;

import com.sy.bra.entity.ble.interfaces.BluetoothServiceCallback;
import com.sy.bra.entity.ble.interfaces.IBluetoothConnectListener;
import com.sy.bra.entity.ble.interfaces.IBluetoothManager;
import com.sy.bra.entity.ble.interfaces.IBluetoothReceiveDataListener;
import com.sy.bra.entity.ble.interfaces.ICommand;
import com.sy.bra.entity.ble.lib.BluetoothServer;
import com.sy.bra.entity.threadpool.ThreadPoolController;
import com.sy.bra.utils.common.DebugLog;

public class BluetoothConnectClientManager implements Runnable {

    public enum ConnectStatus {
        STATUS_OK, STATUS_FAIL
    }

    // 短震
    public final static int DEFALUT_PERIOD_SHOCK_100MS = 100;
    // 不震
    public final static int DEFALUT_PERIOD_NON_SHOCK_200MS = 200;

    /**
     * Bound to the looper of the thread that first calls getInstance, so that thread must have
     * one.
     */
    Handler handler = new Handler();
    public static BluetoothConnectClientManager instance = null;
    ICommand command;// 核心命令部件
    /**
     * Send interval in ms. It defaults to DEFALUT_PERIOD_NON_SHOCK_200MS.
     */
    int period = DEFALUT_PERIOD_NON_SHOCK_200MS;// 发送数据的周期，单位ms
    public IBluetoothManager iBluetoothManager;
    private boolean isSendingData = false;
    IBluetoothConnectListener listener;
    IBluetoothReceiveDataListener dataListener;
    private boolean isConnected = false;
    /**
     * Set while reConnect is under way so that a failed attempt is not reported to the listener.
     */
    private boolean isReconnect = false;
    private boolean isHandConnect = false;
    /**
     * Set by each received packet and cleared by each watchdog check;
     * openDetectRemoteDeviceIsDisconnect sets it so the first check cannot fail for lack of data
     * alone.
     */
    private boolean isReceiveData = true;
    private Context context = null;
    private String deviceAddress = null;

    Runnable conRunable = new Runnable() {

        @Override
        public void run() {
            // The callback and connect happen only after initialize succeeds; if it fails, nothing
            // is reported to the listener.
            if (iBluetoothManager.initialize(context)) {
                // connect to device
                iBluetoothManager.addClientCallback(mCallback);
                iBluetoothManager.connect(context, deviceAddress);
                DebugLog.i("start timer.....");
            }
        }
    };

    // 设置数据接受监听
    public void setBluetoothReceiveDataListener(IBluetoothReceiveDataListener dataListener) {
        this.dataListener = dataListener;
    }

    // 设置设备连接监听
    public void setOnBluetoothConnectListener(IBluetoothConnectListener listener) {
        this.listener = listener;
    }

    private BluetoothConnectClientManager() {
    }

    public static synchronized BluetoothConnectClientManager getInstance() {
        if (instance == null) {
            instance = new BluetoothConnectClientManager();
        }
        return instance;
    }

    /**
     * 注入核心的部件，用来获取不同的发送指令
     * 
     * @param command
     */
    public void setCommand(Command command) {
        this.command = command;
    }

    // 初始化并连接设备
    public void BleInited(Context context, String address) {
        this.context = context;
        this.deviceAddress = address;
        // Always takes the Command singleton, replacing any command set through setCommand.
        command = Command.getInstance();
        iBluetoothManager = new BluetoothServer();
        new Thread(conRunable).start();
    }

    public void BleDeinited() {
        DebugLog.d("finsih...");
        // Notifications are turned off while the link still exists; clearing isConnected also ends
        // the send loop after its current sleep.
        closeReceiveChannel();
        isConnected = false;
        if (iBluetoothManager != null) {
            iBluetoothManager.disconnect();
            iBluetoothManager.close();
        }
        closeDetect();
    }

    /**
     * 请求设备版本信息
     */
    public boolean getVersionInfo() {
        // False when BleInited has not run yet.
        return iBluetoothManager != null ? iBluetoothManager.getVersion() : false;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void stopBleConnect() {
        if (iBluetoothManager != null) {
            iBluetoothManager.disconnect();
            iBluetoothManager.close();
        }
        isReconnect = false;
        isHandConnect = true;
    }

    public void reConnect(Context ctx) {
        // Needs BleInited to have run; does nothing while the manager still reports a connection.
        if (!iBluetoothManager.getConnectStatus()) {
            isReconnect = true;
            iBluetoothManager.connect(ctx, deviceAddress);
        }
    }

    public void openDetectRemoteDeviceIsDisconnect() {
        isReceiveData = true;
        detectIsDisconnect();
    }

    public void closeDetectRemoteDeviceIsDisconnect() {
        closeDetect();
    }

    private void closeDetect() {
        handler.removeCallbacks(detectRun);
    }

    // 每4秒检查一次是否收到数据，没有则视为断开
    Runnable detectRun = new Runnable() {

        @Override
        public void run() {

            // One 4-second window per run: data seen since the last check clears the flag and
            // rearms. For example, a packet at 1 s passes the check at 4 s; with nothing more, the
            // check at 8 s reports a disconnect. With no listener the watchdog just stops without
            // changing state.
            if (isReceiveData && isConnected) {
                isReceiveData = false;
                handler.postDelayed(this, 4000);
            } else {
                if (listener != null) {
                    isReceiveData = true;
                    isConnected = false;
                    DebugLog.e("没有数据断开了。。。。");
                    listener.onDeviceConnect(false);
                }
            }

        }
    };

    private void detectIsDisconnect() {
        handler.postDelayed(detectRun, 4000);
    }

    /**
     * enable receive data
     */
    public void openReceiveChannel() {
        if (iBluetoothManager != null) {
            DebugLog.e("enable receive data....");
            iBluetoothManager.setCharacteristicNotification(true);
        }
    }

    /**
     * disable receive data
     */
    private void closeReceiveChannel() {
        if (iBluetoothManager != null) {
            DebugLog.e("disable receive data....");
            iBluetoothManager.setCharacteristicNotification(false);
        }
    }

    public void openSendChannel() {

        // Runs this object's run() on the pool; it is started only after isConnected is set,
        // otherwise the loop would exit at once.
        ThreadPoolController.execute(this);

    }

    @Override
    public void run() {

        Thread thread = Thread.currentThread();
        // Writes the shared frame every period ms until isConnected turns false or the thread is
        // interrupted. getData returns the live array, so changes from buildCommandByType go out on
        // the next write.
        while (isConnected) {
            iBluetoothManager.WriteData(command.getData());

            try {
                Thread.sleep(period);
            } catch (InterruptedException e) {
                DebugLog.e(e.getMessage());
                thread.interrupt();
                // With the flag set again every later sleep would throw at once, so the loop ends.
                break;
            }
        }
        thread.interrupt();
    }

    BluetoothServiceCallback mCallback = new BluetoothServiceCallback() {
        public void onConnectStatus(ConnectStatus connectStatus) {
            // State flags are set directly here, while listener calls are posted to the handler so
            // they run on its thread.
            if (connectStatus == ConnectStatus.STATUS_OK) {
                isConnected = true;
                isReconnect = false;
                openReceiveChannel();
                openSendChannel();

                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // From now on a lost link or a silent device is reported by detectRun.
                        closeDetect();
                        openDetectRemoteDeviceIsDisconnect();
                        if (listener != null) {
                            listener.onDeviceConnect(true);
                        }
                    }
                });

            } else {

                // A failure is reported only when no link was up and no reconnect is running, that
                // is, a failed first connect. A drop of an established link is left to the
                // watchdog, which sees isConnected false at its next check.
                if (listener != null && !isConnected && !isReconnect) {
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            listener.onDeviceConnect(false);
                        }
                    });
                }

                isConnected = false;
            }
        };

        public void onReceive(final byte[] data) {
            // Marks the current watchdog window as having seen data before the packet is handed
            // on.
            isReceiveData = true;

            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (dataListener != null) {
                        dataListener.onBLEReceiveData(data);
                    }

                }
            });
        };

        @Override
        public void onVersion(byte[] msg) {
            // Unlike onReceive, this is not posted, so the listener runs on the callback's own
            // thread.
            if (dataListener != null) {
                dataListener.onVersion(msg);
            }
        }
    };

}
