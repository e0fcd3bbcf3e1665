/*
 * Keeps channel handlers in a map and records each send as a channel, message and reply triple
 * instead of delivering it.
 */
package messaging;

/**
 * The Dart messenger: handlers by channel, and the messages it sends.
 */
public class DartMessenger {
    public final java.util.HashMap<String, channels.BinaryMessageHandler> handlers = new java.util.HashMap<>();
    public final java.util.List<Object[]> sent = new java.util.ArrayList<>();

    public void send(String channel, java.nio.ByteBuffer message, channels.ByteReply reply) {
        this.sent.add(new Object[] {channel, message, reply});
    }

    public void setMessageHandler(String channel, channels.BinaryMessageHandler handler, TaskQueue taskQueue) {
        // A null handler unregisters the channel; a non-null one replaces any earlier handler.
        if (handler == null) {
            this.handlers.remove(channel);
        } else {
            this.handlers.put(channel, handler);
        }
    }

    public TaskQueue makeBackgroundTaskQueue(TaskQueueOptions options) {
        return new TaskQueue() { };
    }
}
