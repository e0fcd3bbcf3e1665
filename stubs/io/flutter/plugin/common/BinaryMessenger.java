// Stand-in for Flutter's BinaryMessenger (outside code: the Flutter engine is not rebuilt): carries
// method calls by channel name between the Android side and the Dart side.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Registers the Android-side handler of a channel. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Sends a call from the Android side toward Dart. */
    void invokeMethod(String channel, String method, Object arguments);
}
