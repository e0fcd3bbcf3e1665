package writer;

/**
 * Where a handler's outgoing bytes go.
 */
public interface ByteSink {
    /**
     * Takes each outgoing payload as a whole.
     */
    void write(byte[] data);
}
