package websocket;

/**
 * A web socket client; pendingRunnable is the task it has queued, if any.
 */
public final class WebSocketClient {
    /**
     * null when nothing is queued.
     */
    public Runnable pendingRunnable;
}
