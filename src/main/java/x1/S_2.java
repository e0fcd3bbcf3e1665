package x1;

/**
 * Queues the input buffers of a codec.
 */
public interface S_2 {
    void a(android.os.Bundle params);

    void b(int index, g1.b_2 encryptionInfo, long presentationTimeUs, int flags);

    void c(int index, int size, long presentationTimeUs, int flags);

    void d();

    void flush();

    void shutdown();

    void start();
}
