package encoder;

/**
 * Tells a listener of an encoder event; kind 0 is "encoding started", 1 "encoding stopped".
 */
public final class ListenerTask implements Runnable {
    public final EncoderListener listener;
    public final int kind;

    public ListenerTask(EncoderListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                this.listener.onEncodeStart();
                return;
            // Every kind other than 0, not only 1, tells the listener that encoding stopped.
            default:
                this.listener.onEncodeStop();
        }
    }
}
