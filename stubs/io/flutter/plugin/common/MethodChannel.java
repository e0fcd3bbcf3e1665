// Stand-in for Flutter's MethodChannel (outside code: the Flutter engine): a named channel on a
// messenger, whose handler takes the calls from Dart and through which calls go to Dart.
package io.flutter.plugin.common;

public class MethodChannel {
    public final BinaryMessenger messenger;
    public final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        this.messenger.setMethodCallHandler(this.name, handler);
    }

    /**
     * Drops the callback here; Flutter hands it Dart's reply.
     */
    public void invokeMethod(String method, Object arguments, Result callback) {
        this.messenger.invokeMethod(this.name, method, arguments);
    }

    /** Handles the calls that come from the Dart side. */
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /** The one answer to a call. */
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
