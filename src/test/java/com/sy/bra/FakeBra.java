package com.sy.bra;

import static com.sy.bra.entity.ble.lib.BluetoothServer.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * The bra as the phone sees it through Robolectric's Bluetooth shadows: it advertises to LE
 * scans, offers the app's GATT service, takes command frames and sends notifications.
 */
final class FakeBra {
    final String address;
    final BluetoothDevice device;
    private final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY_UUID,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
    private volatile BluetoothGatt gatt;
    private BluetoothGatt accepted;

    FakeBra(String address) {
        this.address = address;
        final BluetoothGattService service = new BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify.addDescriptor(new BluetoothGattDescriptor(CCC_DESCRIPTOR_UUID, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE_UUID, BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        service.addCharacteristic(new BluetoothGattCharacteristic(VERSION_UUID,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ));
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setGattConnectionInterceptor(new ShadowBluetoothDevice.BluetoothGattConnectionInterceptor() {
            @Override
            public void onNewGattConnection(BluetoothGatt newGatt) {
                shadowOf(newGatt).addDiscoverableService(service);
                gatt = newGatt;
            }
        });
    }

    /** Answers every LE scan the phone runs now. */
    void advertise() {
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(
                shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())) {
            callback.onLeScan(device, -60, new byte[0]);
        }
        AppTestBase.idle();
    }

    /** Waits for the app's next GATT connection attempt and accepts it. */
    void acceptConnection() throws Exception {
        AppTestBase.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return isConnecting();
            }
        });
        accepted = gatt;
        ShadowBluetoothGatt shadow = shadowOf(accepted);
        shadow.allowCharacteristicNotification(notify);
        shadow.notifyConnection(address);
        AppTestBase.idle();
    }

    /** True when the app has asked the bra to notify (its CCC descriptor written on). */
    boolean notifying() {
        return Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE,
                notify.getDescriptor(CCC_DESCRIPTOR_UUID).getValue());
    }

    /** True once the app has opened a GATT connection that was not accepted yet. */
    boolean isConnecting() {
        return gatt != null && gatt != accepted;
    }

    /** The frame the app wrote last. */
    byte[] written() {
        return shadowOf(accepted).getLatestWrittenBytes();
    }

    /** Waits until the app's send loop writes this command (the checksum is bytes 2 to 5 summed). */
    void awaitFrame(int action, int control, int shock) throws Exception {
        final byte[] frame = {(byte) 0xbb, (byte) (action + control + shock + 0x82), (byte) action,
                (byte) control, (byte) shock, (byte) 0x82};
        AppTestBase.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Arrays.equals(frame, written());
            }
        });
    }

    /** Sends a notification to the app. */
    void send(int... bytes) {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            data[i] = (byte) bytes[i];
        }
        shadowOf(accepted).getGattCallback().onCharacteristicChanged(accepted, notify, data);
        AppTestBase.idle();
    }

    void dropLink() {
        shadowOf(accepted).notifyDisconnection(address);
        AppTestBase.idle();
    }
}
