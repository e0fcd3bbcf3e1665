/*
 * Pairs a capture request id with the ImageCaptureException that ended that request; both are
 * fixed at construction.
 */
package capture;

/**
 * A failed capture request.
 */
public class CaptureError {
    public final int requestId;
    public final core.ImageCaptureException exception;

    public CaptureError(int requestId, core.ImageCaptureException exception) {
        this.requestId = requestId;
        this.exception = exception;
    }
}
