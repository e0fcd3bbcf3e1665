package bridge;

/**
 * Sends results through its channel.
 */
public final class ResultSender {
    /**
     * Untyped; whatever object is set here carries the results.
     */
    public Object channel;
}
