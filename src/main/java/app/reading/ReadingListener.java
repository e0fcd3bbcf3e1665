package app.reading;

import app.device.GattDispatcher;

import device.DeviceCallback;

import hooks.EventHook;

/**
 * Takes a power meter's readings and sends them on as real-time data through its owner's handler;
 * zeroReceived records a zero-offset reply. The session clears active when it sets the listener up.
 */
public final class ReadingListener {
    public final int kind;
    public boolean active;
    public Object owner;
    public boolean zeroReceived;

    public ReadingListener(int kind) {
        this.kind = kind;
    }

    public void onData(byte[] data) {
        ((DeviceCallback) ((GattDispatcher) ((EventHook) this.owner).handler).target).sendEvent(64, data);
    }
}
