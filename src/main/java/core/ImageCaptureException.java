package core;

/**
 * A still capture that failed.
 */
public class ImageCaptureException extends Exception {
    /**
     * Both the message and the underlying failure are kept for callers.
     */
    public ImageCaptureException(String message, Throwable cause) {
        super(message, cause);
    }
}
