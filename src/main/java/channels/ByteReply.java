package channels;

/**
 * Takes the encoded reply to a message.
 */
public interface ByteReply {
    /**
     * Takes the answer as bytes, not as a decoded value.
     */
    void reply(java.nio.ByteBuffer reply);
}
