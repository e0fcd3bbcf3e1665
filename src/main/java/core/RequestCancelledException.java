package core;

/**
 * A capture request cancelled before it ran.
 */
public class RequestCancelledException extends Exception {
    /**
     * Message only; no cause is chained to this failure.
     */
    public RequestCancelledException(String message) {
        super(message);
    }
}
