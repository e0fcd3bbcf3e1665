package plugin;

/**
 * Handles one camera host call from Dart for a callback; kind tells which (0 camera info, 1 camera control).
 * The reply is [answer], or [error, its class name, null] when the callback throws.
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
        // The message is a list whose first element is the identifier, as any Number width.
        Number identifier = (Number) ((java.util.List) message).get(0);
        // A null identifier is passed on as null rather than unboxed.
        Long id = identifier == null ? null : identifier.longValue();
        try {
            // Any kind other than 0 asks for the camera control.
            reply.sendMessage(new java.util.ArrayList(java.util.Collections.singletonList(
                    this.kind == 0 ? this.callback.getCameraInfo(id) : this.callback.getCameraControl(id))));
        } catch (RuntimeException e) {
            // Only runtime exceptions are caught; an Error reaches the caller with no reply sent.
            reply.sendMessage(new java.util.ArrayList(java.util.Arrays.asList(e.toString(), e.getClass().getSimpleName(), null)));
        }
    }
}
