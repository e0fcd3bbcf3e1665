package systemchannels;

/**
 * A named channel for plain messages: send(handler) sets the handler of the messages from Dart, send(message, reply) sends one toward Dart.
 */
public class BasicChannel {
    public final int kind;
    public final String name;
    public final io.flutter.plugin.common.BinaryMessenger messenger;
    public final Object codec;
    public final Object taskQueue;

    public BasicChannel(int kind, String name, io.flutter.plugin.common.BinaryMessenger messenger, Object codec, Object taskQueue) {
        this.kind = kind;
        this.name = name;
        this.messenger = messenger;
        this.codec = codec;
        this.taskQueue = taskQueue;
    }

    /** Messages from Dart go to the handler; each answers with its reply. */
    public void send(channels.MessageHandler handler) {
        // Each incoming call's arguments go to the handler. Its reply always completes the call
        // through success, so the handler cannot answer with an error.
        this.messenger.setMethodCallHandler(this.name, (call, result) -> handler.onMessage(call.arguments, result::success));
    }

    public void send(Object message, channels.Reply reply) {
        this.messenger.invokeMethod(this.name, "message", message);
    }
}
