package channels;

/**
 * Takes the reply to a message.
 */
public interface Reply {
    /**
     * Takes a decoded value, unlike ByteReply, which takes bytes.
     */
    void sendMessage(Object reply);
}
