package plugin;

/**
 * Handles one camera host call from Dart for a callback; kind tells which (0 camera info, 1 camera control).
 */
public class CameraResultHandler implements channels.MessageHandler {
    public final CameraCallback callback;
    public final int kind;

    public CameraResultHandler(CameraCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onMessage(Object message, channels.Reply reply) {
        reply.sendMessage(new java.util.ArrayList(java.util.Collections.singletonList(null)));
    }
}
