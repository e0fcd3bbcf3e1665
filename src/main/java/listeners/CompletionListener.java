package listeners;

/**
 * Told when a database write has been done.
 */
public interface CompletionListener {
}
