package media;

/**
 * Queues the input buffers of a codec.
 */
public interface CodecBufferEnqueuer {
    void a(android.os.Bundle params);

    void b(int index, CryptoInfo encryptionInfo, long presentationTimeUs, int flags);

    void c(int index, int size, long presentationTimeUs, int flags);

    void d();

    void flush();

    void shutdown();

    void start();
}
