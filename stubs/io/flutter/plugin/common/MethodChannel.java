// Stand-in for Flutter's MethodChannel (outside code: the Flutter engine): the handler of calls
// from Dart and the reply it answers through.
package io.flutter.plugin.common;

public class MethodChannel {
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
