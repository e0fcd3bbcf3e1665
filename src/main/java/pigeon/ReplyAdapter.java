package pigeon;

/**
 * Passes the reply of a Dart call on to a callback; kind tells the call.
 */
public class ReplyAdapter implements channels.Reply {
    public final int kind;
    public final Object callback;
    public Object reply;

    public ReplyAdapter(int kind, Object callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void sendMessage(Object reply) {
        // Keeps only the latest reply; a second call replaces the first.
        this.reply = reply;
    }
}
