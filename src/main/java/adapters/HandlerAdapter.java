package adapters;

/**
 * Handles the method calls of a channel for its owner; kind tells the channel, and target is what it calls on.
 */
public class HandlerAdapter implements io.flutter.plugin.common.MethodChannel.MethodCallHandler {
    public final Object owner;
    public final int kind;
    public Object target;

    public HandlerAdapter(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onMethodCall(io.flutter.plugin.common.MethodCall call, io.flutter.plugin.common.MethodChannel.Result result) {
        // Every call gets notImplemented, whatever the kind or target, so Dart sees a
        // missing-method error.
        result.notImplemented();
    }
}
