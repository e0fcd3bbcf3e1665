package channels;

/**
 * Encodes messages to bytes and back.
 */
public interface MessageCodec {
    /**
     * Turns a message into bytes that decodeMessage reads back.
     */
    java.nio.ByteBuffer encodeMessage(Object message);

    Object decodeMessage(java.nio.ByteBuffer message);
}
