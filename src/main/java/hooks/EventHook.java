package hooks;

import app.device.GattDispatcher;

import device.DeviceCallback;
import device.sync.ResultCode;
import device.sync.ResultListener;

import java.io.Serializable;

import writer.ByteSink;

/**
 * Part of a handler's data channel: writes the handler's bytes or takes its results, through the
 * handler's device callback; kind tells which handler.
 */
public final class EventHook implements ResultListener, ByteSink {
    /**
     * kind is not read here; both methods route the same way for every kind.
     */
    public final Object handler;
    public final int kind;

    public EventHook(Object handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    /**
     * Both methods cast handler to GattDispatcher and its target to DeviceCallback; any other
     * handler throws ClassCastException.
     */
    @Override
    public void write(byte[] data) {
        ((DeviceCallback) ((GattDispatcher) this.handler).target).write(data);
    }

    @Override
    public void deliver(Serializable data, ResultCode code) {
        ((DeviceCallback) ((GattDispatcher) this.handler).target).deliver(data, code);
    }
}
