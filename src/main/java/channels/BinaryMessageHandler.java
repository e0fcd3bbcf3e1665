package channels;

/**
 * Handles the encoded messages of a channel.
 */
public interface BinaryMessageHandler {
    /**
     * The message arrives still encoded, and the answer goes back through the reply.
     */
    void handleMessage(java.nio.ByteBuffer message, ByteReply reply);
}
