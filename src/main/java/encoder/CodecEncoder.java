package encoder;

import android.media.MediaCodec;
import android.util.Range;

import java.util.concurrent.Executor;

/**
 * An encoder over a MediaCodec. state holds the stored state: 1 CONFIGURED, 2 STARTED, 3 PAUSED,
 * 4 STOPPING, 5 PENDING_START, 6 PENDING_START_PAUSED, 7 PENDING_RELEASE, 8 ERROR, 9 RELEASED.
 */
public final class CodecEncoder {
    public final String tag;
    public final Object lock = new Object();
    public final MediaCodec mediaCodec;
    public int state = 1;
    public EncoderListener listener;
    public Executor listenerExecutor;
    public Object timebase;
    public long timestampOffsetUs;
    public boolean hasStopTime;
    public Range activeRange;

    public CodecEncoder(String tag, MediaCodec mediaCodec) {
        this.tag = tag;
        this.mediaCodec = mediaCodec;
    }

    /** Tells the listener of the error, on its executor. */
    public void dispatchError(int code, String message, Throwable cause) {
        EncoderListener listener;
        Executor executor;
        // Listener and executor are read together under the lock so they always belong to the same
        // setting.
        synchronized (this.lock) {
            listener = this.listener;
            executor = this.listenerExecutor;
        }
        // The lambda uses the snapshot, so later changes to the fields never redirect this error.
        executor.execute(() -> listener.onEncodeError(code, message, cause));
    }

    /** An encoding failure: the encoder goes to ERROR and the listener is told. */
    public void reportError(int code, String message, Throwable cause) {
        // ERROR is stored before the task is queued, so the listener's code sees state 8.
        this.state = 8;
        dispatchError(code, message, cause);
    }
}
