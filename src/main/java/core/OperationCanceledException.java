package core;

/**
 * A camera operation cancelled by a newer one.
 */
public class OperationCanceledException extends Exception {
    /**
     * Message only; no cause is chained to this failure.
     */
    public OperationCanceledException(String message) {
        super(message);
    }
}
