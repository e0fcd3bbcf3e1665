package callbacks;

/**
 * Told when an attach is done.
 */
public interface CompletionCallback {
}
