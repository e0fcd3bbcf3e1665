/*
 * Receives GATT events from the Android stack and passes them to the BleManager given at
 * construction, mostly by logging them and clearing the manager's busy flag when an operation it
 * started completes. Reads and writes clear busy only on success, while descriptor-write and MTU
 * callbacks clear it whatever the status. A connected event posts a DispatchRunnable to the main
 * looper 600 ms later. A successful service discovery fills the manager's services and
 * characteristics lists, moves the manager to state 7 and hands the characteristic list to the
 * session listener.
 */
package app.ble;

import app.concurrent.DispatchRunnable;

import bridge.BleLogger;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import bluetooth.BluetoothListener;
import bluetooth.BluetoothSession;

import bleutil.BleUtils;

import java.util.List;

public final class BleGattCallback extends BluetoothGattCallback {
    public final BleManager manager;

    public BleGattCallback(BleManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);
        BleManager bleManager = this.manager;
        StringBuilder sb = new StringBuilder();
        sb.append("onCharacteristicChanged  ------");
        sb.append(characteristic.getUuid().toString());
        sb.append("---");
        byte[] value = characteristic.getValue();
        sb.append(BleUtils.toHex(value));
        bleManager.logger.log(sb.toString());
        // Notified values go to the same handleCharacteristic call as successful reads, so both
        // reach the logger's handler by one path; busy is not touched because no command waits on
        // a notification.
        bleManager.logger.handleCharacteristic(characteristic);
    }

    /**
     * Only success clears the busy flag and hands the value on.
     */
    @Override
    public final void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicRead(gatt, characteristic, status);
        BleManager bleManager = this.manager;
        if (status == BluetoothGatt.GATT_SUCCESS) {
            bleManager.setBusy(false);
            BleLogger bleLogger = bleManager.logger;
            StringBuilder sb = new StringBuilder();
            sb.append("onCharacteristicRead : ");
            byte[] value = characteristic.getValue();
            sb.append(BleUtils.toHex(value));
            bleLogger.log(sb.toString());
            bleManager.logger.handleCharacteristic(characteristic);
        } else {
            BleLogger bleLogger = bleManager.logger;
            // The raw GATT status is appended to both the plain log and the event log, e.g. status
            // 5 gives "onCharacteristicRead : errorStatus5".
            bleLogger.log("onCharacteristicRead : errorStatus" + status);
            bleManager.logger.logEvent("onCharacteristicRead : errorStatus" + status);
        }
    }

    @Override
    public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
        BleManager bleManager = this.manager;
        // Unlike a read, a successful write is only logged; the value is not passed to
        // handleCharacteristic.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            bleManager.setBusy(false);
            BleLogger bleLogger = bleManager.logger;
            StringBuilder sb = new StringBuilder();
            sb.append("onCharacteristicWrite : ");
            byte[] value = characteristic.getValue();
            sb.append(BleUtils.toHex(value));
            bleLogger.log(sb.toString());
            return;
        }
        // A failed write leaves busy set, as a failed read does, and records the status in both
        // logs.
        BleLogger bleLogger = bleManager.logger;
        bleLogger.log("onCharacteristicWrite : errorStatus" + status);
        bleManager.logger.logEvent("onCharacteristicWrite : errorStatus" + status);
    }

    /**
     * The status argument is ignored for both connected and disconnected states.
     */
    @Override
    public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        super.onConnectionStateChange(gatt, status, newState);
        BleManager bleManager = this.manager;
        // The status argument is not checked, so a connected state is acted on even when the
        // status reports an error.
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            BleLogger bleLogger = bleManager.logger;
            bleLogger.log("onConnectionStateChange start discovered services");
            bleManager.logger.logEvent("onConnectionStateChange start discovered services");
            // Posting to the main looper makes the runnable run on the main thread 600 ms after
            // this event, not inside this callback.
            new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(3, bleManager, gatt, false), 600L);
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            BleLogger bleLogger = bleManager.logger;
            bleLogger.log("onConnectionStateChange bluetooth disconnected");
            bleManager.logger.logEvent("onConnectionStateChange bluetooth disconnected");
        }
    }

    @Override
    public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);
        // Clears busy whatever the status, so a failed descriptor write also ends the subscribe
        // command that sendBleCommand started.
        this.manager.setBusy(false);
    }

    @Override
    public final void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        super.onMtuChanged(gatt, mtu, status);
        BleManager bleManager = this.manager;
        // This completes the type 7 command, whose requestMtu(512) set busy; the granted mtu is
        // only logged, not stored.
        bleManager.setBusy(false);
        BleLogger bleLogger = bleManager.logger;
        bleLogger.log("onMtuChanged ------------ " + mtu);
        bleManager.logger.logEvent("onMtuChanged ------------ " + mtu);
    }

    @Override
    public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        BleManager bleManager = this.manager;
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // The services list is replaced, but characteristics are appended to the manager's
            // existing list, so close or disconnect must have cleared it first or a second
            // discovery would list each characteristic twice.
            bleManager.services = gatt.getServices();
            for (int i = 0; i < bleManager.services.size(); i++) {
                List<BluetoothGattCharacteristic> characteristics = ((BluetoothGattService) bleManager.services.get(i)).getCharacteristics();
                for (int j = 0; j < characteristics.size(); j++) {
                    BluetoothGattCharacteristic characteristic = characteristics.get(j);
                    bleManager.logger.log("onServicesDiscovered characteristic uuid --- " + characteristic.getUuid().toString());
                    bleManager.logger.logEvent("onServicesDiscovered characteristic uuid --- " + characteristic.getUuid().toString());
                    bleManager.characteristics.add(characteristic);
                }
            }
            // An empty service list counts as no result: nothing is logged, the state stays the
            // same and the listener is not called.
            if (bleManager.services.size() > 0) {
                BleLogger bleLogger = bleManager.logger;
                bleLogger.log("onServicesDiscovered succeed");
                bleManager.logger.logEvent("onServicesDiscovered succeed");
                // setState(7) queues the notification subscriptions, so those commands are already
                // enqueued when onBatch receives the characteristics.
                bleManager.setState(7);
                ((BluetoothListener) ((BluetoothSession) bleManager.logger.session).listener).onBatch(bleManager.characteristics);
                return;
            }
            return;
        }
        BleLogger bleLogger = bleManager.logger;
        bleLogger.log("onServicesDiscovered Failed");
        // A failed discovery is only logged; state and lists are left unchanged.
        bleManager.logger.logEvent("onServicesDiscovered Failed");
    }
}
