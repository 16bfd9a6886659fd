/*
 * Keeps one GATT client at a time and reports to registered listeners. initialize gets the
 * adapter; connect drops any old client and starts connectGatt. A successful link starts service
 * discovery, and onServicesDiscovered stores the characteristics, sets isConnected and reports
 * STATUS_OK. Only then do WriteData and getVersion act. Notifications and version reads reach each
 * listener as their own array copy. A failed connect, failed discovery or lost link clears the
 * link state through linkDown and reports STATUS_FAIL, and isCurrent drops events from a client
 * that was closed or replaced.
 */
package com.sy.bra.entity.ble.lib;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.sy.bra.entity.ble.entity.BluetoothConnectClientManager.ConnectStatus;
import com.sy.bra.entity.ble.interfaces.BluetoothServiceCallback;
import com.sy.bra.entity.ble.interfaces.IBluetoothManager;
import com.sy.bra.utils.common.DebugLog;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * BLE link to the device over GATT. The device offers one service with a notify characteristic
 * (data from the device), a write characteristic (command frames) and a version characteristic.
 * Callbacks are called on the Bluetooth binder thread.
 */
public class BluetoothServer implements IBluetoothManager {

    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    /**
     * Optional: discovery succeeds without it, and getVersion then returns false.
     */
    public static final UUID VERSION_UUID = UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb");
    // Client Characteristic Configuration descriptor
    public static final UUID CCC_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Listeners are iterated on the binder thread while addClientCallback may run on another;
     * iteration works on a snapshot, so adding a listener meanwhile does not throw.
     */
    private final List<BluetoothServiceCallback> callbacks = new CopyOnWriteArrayList<BluetoothServiceCallback>();
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * These fields are written by connect and close on the caller's thread and read in callbacks
     * on the binder thread.
     */
    private volatile BluetoothGatt mBluetoothGatt;
    private volatile BluetoothGattCharacteristic writeCharacteristic;
    private volatile BluetoothGattCharacteristic notifyCharacteristic;
    private volatile BluetoothGattCharacteristic versionCharacteristic;
    /**
     * Set only after discovery found the write and notify characteristics, not when the link
     * itself comes up.
     */
    private volatile boolean isConnected = false;
    // True while connectGatt runs, before its GATT client is stored.
    private volatile boolean connecting = false;

    @Override
    public boolean initialize(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = manager != null ? manager.getAdapter() : null;
        if (mBluetoothAdapter == null) {
            DebugLog.e("no bluetooth adapter");
        }
        // Without an adapter, each later connect reports STATUS_FAIL at once.
        return mBluetoothAdapter != null;
    }

    @Override
    public void addClientCallback(BluetoothServiceCallback callback) {
        // Null and repeated listeners are ignored, so no listener hears an event twice.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public void connect(Context context, String address) {
        if (mBluetoothAdapter == null || address == null) {
            DebugLog.e("connect without adapter or address");
            // Failure goes through the listeners rather than an exception, so callers handle it
            // like a lost link.
            notifyStatus(ConnectStatus.STATUS_FAIL);
            return;
        }
        // A new attempt always starts from a fresh GATT client.
        close();
        DebugLog.i("connect " + address);
        BluetoothGatt gatt;
        // Set before connectGatt so that an event arriving before it returns is adopted by
        // isCurrent instead of dropped.
        connecting = true;
        try {
            // autoConnect false makes this a direct connection attempt to that address.
            gatt = mBluetoothAdapter.getRemoteDevice(address).connectGatt(context, false, gattCallback);
            // Stored while connecting is still set, so no event of the new client is taken as stale.
            if (gatt != null) {
                mBluetoothGatt = gatt;
            }
        } finally {
            // The finally resets the flag even when getRemoteDevice throws
            // IllegalArgumentException for a malformed address.
            connecting = false;
        }
        // A null client sends no events, so the failure is reported here.
        if (gatt == null) {
            notifyStatus(ConnectStatus.STATUS_FAIL);
        }
    }

    @Override
    public void setCharacteristicNotification(boolean enable) {
        // Read once into locals, because the binder thread may null the fields between the check
        // and the use.
        BluetoothGatt gatt = mBluetoothGatt;
        BluetoothGattCharacteristic characteristic = notifyCharacteristic;
        if (gatt == null || characteristic == null) {
            DebugLog.e("notification not available");
            return;
        }
        // This call only turns on local delivery of notifications.
        if (!gatt.setCharacteristicNotification(characteristic, enable)) {
            DebugLog.e("setCharacteristicNotification failed");
            return;
        }
        // The device only sends once the descriptor is written too.
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCC_DESCRIPTOR_UUID);
        if (descriptor != null) {
            descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        }
    }

    @Override
    public void WriteData(byte[] data) {
        BluetoothGatt gatt = mBluetoothGatt;
        BluetoothGattCharacteristic characteristic = writeCharacteristic;
        // When the link is not ready, the frame is dropped without any report to the caller.
        if (!isConnected || gatt == null || characteristic == null || data == null) {
            return;
        }
        // Copied, because the command frame is a live array that changes later.
        characteristic.setValue(Arrays.copyOf(data, data.length));
        // False means the request was not queued, for example while another GATT operation is
        // still pending; the frame is not retried.
        if (!gatt.writeCharacteristic(characteristic)) {
            DebugLog.d("write failed");
        }
    }

    @Override
    public boolean getVersion() {
        BluetoothGatt gatt = mBluetoothGatt;
        BluetoothGattCharacteristic characteristic = versionCharacteristic;
        if (!isConnected || gatt == null || characteristic == null) {
            return false;
        }
        // True only starts the read; the value arrives later through onCharacteristicRead and
        // reaches listeners as onVersion.
        return gatt.readCharacteristic(characteristic);
    }

    @Override
    public boolean getConnectStatus() {
        // The version characteristic is not required for a usable link.
        return isConnected && writeCharacteristic != null && notifyCharacteristic != null;
    }

    @Override
    public void disconnect() {
        BluetoothGatt gatt = mBluetoothGatt;
        if (gatt != null) {
            // The client is kept, so its STATE_DISCONNECTED event still passes isCurrent and
            // reports STATUS_FAIL.
            gatt.disconnect();
        }
    }

    @Override
    public void close() {
        BluetoothGatt gatt = mBluetoothGatt;
        // Cleared before close so that any later event of the old client fails isCurrent and is
        // dropped.
        mBluetoothGatt = null;
        // Listeners are not told here; close itself reports nothing.
        linkDown();
        if (gatt != null) {
            gatt.close();
        }
    }

    /**
     * Resets the link state without notifying; each failure path follows it with notifyStatus.
     */
    private void linkDown() {
        isConnected = false;
        writeCharacteristic = null;
        notifyCharacteristic = null;
        versionCharacteristic = null;
    }

    /**
     * Runs on the caller's thread from connect and on the binder thread from the GATT callbacks.
     */
    private void notifyStatus(ConnectStatus status) {
        for (BluetoothServiceCallback callback : callbacks) {
            callback.onConnectStatus(status);
        }
    }

    /**
     * Events of a closed or replaced GATT client are ignored. An event that comes while
     * connectGatt has not returned yet belongs to the new client, which is stored here.
     */
    private boolean isCurrent(BluetoothGatt gatt) {
        // Example: connect sets connecting, and the first state event comes before connectGatt
        // returns, so mBluetoothGatt is still null and the event's client is stored. A late event
        // from a closed client finds connecting false or a different client stored and is ignored.
        if (mBluetoothGatt == null && connecting) {
            mBluetoothGatt = gatt;
        }
        return gatt != null && gatt == mBluetoothGatt;
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (!isCurrent(gatt)) {
                return;
            }
            // STATUS_OK waits until onServicesDiscovered has found the characteristics.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                DebugLog.i("connected, discovering services");
                if (!gatt.discoverServices()) {
                    linkDown();
                    notifyStatus(ConnectStatus.STATUS_FAIL);
                }
            } else if (status != BluetoothGatt.GATT_SUCCESS || newState == BluetoothProfile.STATE_DISCONNECTED) {
                DebugLog.e("link lost, status " + status + " state " + newState);
                linkDown();
                notifyStatus(ConnectStatus.STATUS_FAIL);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (!isCurrent(gatt)) {
                return;
            }
            // A failed discovery is handled the same way as a device without the service.
            BluetoothGattService service = status == BluetoothGatt.GATT_SUCCESS ? gatt.getService(SERVICE_UUID) : null;
            if (service == null || service.getCharacteristic(WRITE_UUID) == null
                    || service.getCharacteristic(NOTIFY_UUID) == null) {
                DebugLog.e("device service not found");
                linkDown();
                notifyStatus(ConnectStatus.STATUS_FAIL);
                return;
            }
            writeCharacteristic = service.getCharacteristic(WRITE_UUID);
            notifyCharacteristic = service.getCharacteristic(NOTIFY_UUID);
            versionCharacteristic = service.getCharacteristic(VERSION_UUID);
            // Set after the three fields, so a thread that reads isConnected as true also sees the
            // characteristics.
            isConnected = true;
            notifyStatus(ConnectStatus.STATUS_OK);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Older Android versions call this overload and the value is read from the
            // characteristic; newer ones call the overload below, and both end in onChanged.
            onChanged(gatt, characteristic, characteristic.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            onChanged(gatt, characteristic, value);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            onRead(gatt, characteristic, characteristic.getValue(), status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            onRead(gatt, characteristic, value, status);
        }

        private void onChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            if (isCurrent(gatt) && value != null && NOTIFY_UUID.equals(characteristic.getUuid())) {
                for (BluetoothServiceCallback callback : callbacks) {
                    // A fresh copy per listener, so one listener changing its array cannot affect
                    // another.
                    callback.onReceive(Arrays.copyOf(value, value.length));
                }
            }
        }

        private void onRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            // A failed read is not forwarded, so the caller of getVersion hears nothing for it.
            if (isCurrent(gatt) && status == BluetoothGatt.GATT_SUCCESS && value != null
                    && VERSION_UUID.equals(characteristic.getUuid())) {
                for (BluetoothServiceCallback callback : callbacks) {
                    callback.onVersion(Arrays.copyOf(value, value.length));
                }
            }
        }
    };
}
