package B6;

/**
 * Handles the binary messages of a channel.
 */
public interface d_2 {
    void a(java.nio.ByteBuffer message, B6.e reply);
}
