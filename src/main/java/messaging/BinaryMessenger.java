package messaging;

/**
 * Sends binary messages to Dart and takes them from it.
 */
public interface BinaryMessenger {
    void h(String channel, java.nio.ByteBuffer message, channels.ByteReply reply);

    TaskQueue i();

    void k(String channel, channels.BinaryMessageHandler handler, TaskQueue taskQueue);

    void n(String channel, java.nio.ByteBuffer message);

    void p(String channel, channels.BinaryMessageHandler handler);
}
