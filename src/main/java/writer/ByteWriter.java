package writer;

/**
 * Sends a handler's payloads to its sink and keeps the last one in buffer, for a resend.
 */
public final class ByteWriter {
    public final ByteSink sink;
    public byte[] buffer;

    public ByteWriter(ByteSink sink) {
        this.sink = sink;
    }

    public void write(byte[] payload) {
        // Stored before sending, so the last payload is kept even if the sink throws.
        this.buffer = payload;
        writeBuffer(payload);
    }

    /**
     * Sends without touching buffer, so a resend does not replace the stored payload.
     */
    public void writeBuffer(byte[] data) {
        this.sink.write(data);
    }
}
