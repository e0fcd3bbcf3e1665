package indexing;

/**
 * An index.
 */
public class IndexHolder {
    /**
     * Starts at 0; mutable and not synchronized.
     */
    public int index;
}
