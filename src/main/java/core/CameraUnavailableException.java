package core;

/**
 * A camera that cannot be opened.
 */
public class CameraUnavailableException extends Exception {
    /**
     * Only the message is kept; no cause is chained here.
     */
    public CameraUnavailableException(String message) {
        super(message);
    }
}
