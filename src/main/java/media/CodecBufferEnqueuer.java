/*
 * Declares the input side of a codec: plain and encrypted buffer queuing, parameters, and start,
 * flush and shutdown.
 */
package media;

/**
 * Queues the input buffers of a codec.
 */
public interface CodecBufferEnqueuer {
    void setParameters(android.os.Bundle params);

    void queueSecureInputBuffer(int index, CryptoInfo encryptionInfo, long presentationTimeUs, int flags);

    void queueInputBuffer(int index, int size, long presentationTimeUs, int flags);

    void d();

    void flush();

    void shutdown();

    void start();
}
