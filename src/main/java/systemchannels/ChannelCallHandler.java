package systemchannels;

/**
 * Passes the method calls of a system channel to its delegate; kind tells the channel.
 */
public class ChannelCallHandler implements io.flutter.plugin.common.MethodChannel.MethodCallHandler {
    public final Object owner;
    public final int kind;
    public io.flutter.plugin.common.MethodChannel.MethodCallHandler delegate;

    public ChannelCallHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onMethodCall(io.flutter.plugin.common.MethodCall call, io.flutter.plugin.common.MethodChannel.Result result) {
        // With no delegate set yet, the call is answered as not implemented and is not left
        // without a reply.
        if (this.delegate == null) {
            result.notImplemented();
            return;
        }
        this.delegate.onMethodCall(call, result);
    }
}
