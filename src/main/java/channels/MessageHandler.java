package channels;

/**
 * Handles the messages of a basic channel.
 */
public interface MessageHandler {
    /**
     * Answers through the reply instead of by returning a value.
     */
    void onMessage(Object message, Reply reply);
}
