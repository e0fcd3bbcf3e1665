package aggregation;

/**
 * An aggregate query that failed.
 */
public class AggregateException extends Exception {
    /**
     * Carries only a message, with no error code and no cause.
     */
    public AggregateException(String message) {
        super(message);
    }
}
