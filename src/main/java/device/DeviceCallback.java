package device;

import app.ble.BleManager;
import app.device.GattDispatcher;

import bluetooth.BluetoothListener;
import bluetooth.BluetoothSession;

import device.sync.ResultCode;
import device.sync.ResultListener;

import gatt.GattManager;

import java.io.Serializable;

import writer.ByteSink;

/**
 * Links a device handler to its session. Kind 21 is the session's own callback: results go to the
 * session listener, writes and state to its BleManager. The other kinds belong to a handler's data
 * channel (22 and 25 take its results, 29 writes its bytes) and go through that handler's kind 21.
 */
public final class DeviceCallback implements GattManager, ResultListener, ByteSink {
    public final int kind;
    /** The session for kind 21; the handler for the other kinds. */
    public final Object session;

    public DeviceCallback(Object session, int kind) {
        this.kind = kind;
        this.session = session;
    }

    /** Kind 21 of the handler this callback serves. */
    private DeviceCallback sessionCallback() {
        // Other kinds need session to be a GattDispatcher whose target is that handler's kind 21
        // callback, or the cast fails.
        return this.kind == 21 ? this : (DeviceCallback) ((GattDispatcher) this.session).target;
    }

    /** Emits a result, by ResultCode ordinal, to the session listener. */
    public void onValue(int code, Object data) {
        // Non-21 kinds forward to the handler's kind 21, so only kind 21 talks to the listener.
        if (this.kind != 21) {
            sessionCallback().onValue(code, data);
            return;
        }
        ((BluetoothListener) ((BluetoothSession) this.session).listener).onEvent(code, data);
    }

    /**
     * send, report, sendEvent and notifyEvent are aliases that all go through onValue.
     */
    public void send(int code, Object data) {
        onValue(code, data);
    }

    public void report(int code, Object data) {
        onValue(code, data);
    }

    public void sendEvent(int code, Object data) {
        onValue(code, data);
    }

    @Override
    public void notifyEvent(int code, Object data) {
        onValue(code, data);
    }

    @Override
    public void deliver(Serializable data, ResultCode code) {
        // The code goes out as its ordinal, so reordering ResultCode changes what listeners
        // receive.
        onValue(code.ordinal(), data);
    }

    /** Queues a write of the bytes to the characteristic. */
    public void write(String uuid, byte[] data) {
        // Writes always go to the session's BleManager, whichever kind this callback is.
        BleManager manager = (BleManager) ((BluetoothSession) sessionCallback().session).config;
        manager.writeCharacteristic(uuid, data);
    }

    public void writeCharacteristic(String uuid, byte[] data) {
        write(uuid, data);
    }

    /** Writes to the handler's data channel, whose UUID the handlers leave blank. */
    @Override
    public void write(byte[] data) {
        write("", data);
    }

    public void writeCommand(byte[] data) {
        write(data);
    }

    public void setState(int state) {
        ((BleManager) ((BluetoothSession) sessionCallback().session).config).setState(state);
    }
}
