/*
 * Holds a messenger, a channel name, a codec and a task queue. Registering a handler passes only
 * the name and the handler to the messenger; the codec and the task queue are just stored here.
 */
package channels;

/**
 * A named channel for method calls, with the codec its messages use.
 */
public class MethodChannel {
    public final io.flutter.plugin.common.BinaryMessenger messenger;
    public final String name;
    public final MethodCodec codec;
    public final Object taskQueue;

    public MethodChannel(io.flutter.plugin.common.BinaryMessenger messenger, String name, MethodCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.taskQueue = taskQueue;
    }

    public void setMethodCallHandler(io.flutter.plugin.common.MethodChannel.MethodCallHandler handler) {
        this.messenger.setMethodCallHandler(this.name, handler);
    }
}
