package app.dispatch;

import camera.flutter.CameraChannelHandler;

/**
 * The still-capture use case.
 */
public final class CaptureUseCase {
    public CameraChannelHandler handler;
    public java.util.concurrent.ExecutorService executor;
    public callbacks.CompletionCallback callback;

    /** Attaches the camera handler whose images the use case takes, on the executor. */
    public void attachHandler(CameraChannelHandler handler, java.util.concurrent.ExecutorService executor, callbacks.CompletionCallback callback) {
        // The three are set together; a later attach replaces all of them.
        this.handler = handler;
        this.executor = executor;
        this.callback = callback;
    }
}
