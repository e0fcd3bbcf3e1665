package encoder;

import android.media.MediaCodec;

import java.util.concurrent.Executor;

/**
 * Takes an encoder's output buffers: decides which to keep and hands them to the listener.
 */
public final class OutputCallback {
    public final CodecEncoder encoder;
    public boolean isReset;
    public boolean startNotified;
    public boolean timestampLogged;
    public long lastPresentationTimeUs;
    public boolean eosReached;
    public boolean stopRequested;

    public OutputCallback(CodecEncoder encoder) {
        this.encoder = encoder;
    }

    /** Keeps a buffer that holds data, is no codec config, and comes before the end of stream. */
    public boolean accept(MediaCodec.BufferInfo bufferInfo) {
        // After end of stream every buffer is dropped; empty buffers and codec-config buffers,
        // which hold format data rather than frames, are dropped too.
        return !this.eosReached && bufferInfo.size > 0 && (bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0;
    }

    public void deliver(EncodedFrame frame, EncoderListener listener, Executor executor) {
        executor.execute(() -> listener.onEncodedData(frame));
    }

    /** Marks the end of the stream and tells the listener that encoding stopped. */
    public void signalEndOfStream() {
        // Set before the listener is told, so accept drops any buffer that arrives after.
        this.eosReached = true;
        EncoderListener listener;
        Executor executor;
        // Both are read under the encoder's lock, as dispatchError does, so they stay paired.
        synchronized (this.encoder.lock) {
            listener = this.encoder.listener;
            executor = this.encoder.listenerExecutor;
        }
        executor.execute(new ListenerTask(listener, 1));
    }
}
