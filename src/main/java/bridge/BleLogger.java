package bridge;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import app.device.GattDispatcher;

import bluetooth.BluetoothListener;
import bluetooth.BluetoothSession;

import device.DeviceCallback;
import device.sync.ResultCode;
import device.sync.ResultListener;

import java.io.Serializable;

import writer.ByteSink;

/**
 * Kind 17 is a session's BLE log and the way GATT values reach its handler; logEvent also tells
 * the session listener. The other kinds belong to a handler's data channel (19 and 22 write its
 * bytes, 26 takes its results) and go through the handler's device callback.
 */
public final class BleLogger implements ResultListener, ByteSink {
    public final int kind;
    /** The session for kind 17; the handler for the other kinds. */
    public final Object session;

    public BleLogger(Object session, int kind) {
        this.kind = kind;
        this.session = session;
    }

    public void log(String message) {
        // Logs under the tag BleLogger only; the listener is not told.
        Log.d("BleLogger", message);
    }

    /** Logs the message and hands it to the session listener. */
    public void logEvent(String message) {
        log(message);
        ((BluetoothListener) ((BluetoothSession) this.session).listener).onMessage(message);
    }

    /** Hands a read or notified value to the session's handler. */
    public void handleCharacteristic(BluetoothGattCharacteristic characteristic) {
        ((GattDispatcher) ((BluetoothSession) this.session).transport).dispatchCharacteristic(characteristic);
    }

    @Override
    public void write(byte[] data) {
        ((DeviceCallback) ((GattDispatcher) this.session).target).write(data);
    }

    @Override
    public void deliver(Serializable data, ResultCode code) {
        ((DeviceCallback) ((GattDispatcher) this.session).target).deliver(data, code);
    }
}
