package dispatch;

import app.device.GattDispatcher;

import device.DeviceCallback;
import device.sync.ResultCode;
import device.sync.ResultListener;

import java.io.Serializable;

import listener.DataListener;

import writer.ByteSink;

/**
 * Part of a handler's data channel: writes the handler's bytes or dispatches its results, through
 * the handler's device callback. Kind 9 has no handler and passes everything to next. A record
 * parser's dispatcher also knows the DataListener it parses for.
 */
public final class ResultDispatcher implements ResultListener, ByteSink {
    public final Object handler;
    public final int kind;
    public ResultDispatcher next;
    public DataListener listener;

    public ResultDispatcher(Object handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    public ResultDispatcher(int kind) {
        this(null, kind);
    }

    /**
     * An ack goes back to the device as the header it answers (sequence in the high four bits,
     * command in the low four); any other result goes out with its data.
     */
    public void dispatch(Object data, int command, ResultCode code) {
        if (code == ResultCode.ResultAck) {
            // data must be an Integer. For example, sequence 3 and command 5 give (3 << 4) | 5 =
            // 0x35; both must fit in 0 to 15.
            write(new byte[] {(byte) (((Integer) data << 4) | command)});
        } else {
            // Any other result needs Serializable data, or the cast fails.
            deliver((Serializable) data, code);
        }
    }

    @Override
    public void write(byte[] data) {
        // With no handler, next must be set before any write or deliver, or this throws.
        if (this.handler == null) {
            this.next.write(data);
            return;
        }
        ((DeviceCallback) ((GattDispatcher) this.handler).target).write(data);
    }

    @Override
    public void deliver(Serializable data, ResultCode code) {
        if (this.handler == null) {
            this.next.deliver(data, code);
            return;
        }
        ((DeviceCallback) ((GattDispatcher) this.handler).target).deliver(data, code);
    }
}
