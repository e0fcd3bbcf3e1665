package messaging;

/**
 * Sends binary messages to Dart and takes them from it.
 */
public interface BinaryMessenger {
    /**
     * reply receives the answer to this message; the two-argument send expects none.
     */
    void send(String channel, java.nio.ByteBuffer message, channels.ByteReply reply);

    TaskQueue makeBackgroundTaskQueue();

    /**
     * taskQueue picks where the handler runs, such as a queue from makeBackgroundTaskQueue.
     */
    void setMessageHandler(String channel, channels.BinaryMessageHandler handler, TaskQueue taskQueue);

    void send(String channel, java.nio.ByteBuffer message);

    void setMessageHandler(String channel, channels.BinaryMessageHandler handler);
}
