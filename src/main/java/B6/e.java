package B6;

/**
 * Takes the reply to a binary message.
 */
public interface e {
    void a(java.nio.ByteBuffer reply);
}
