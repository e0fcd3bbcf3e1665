// Stand-in for Flutter's DartExecutor (outside code: the Flutter engine is not rebuilt). Its
// messenger plays the Dart side: callFromDart delivers a call to the handler registered on that
// channel (a handler that throws answers with an error reply, as the engine does), and every
// call the Android side sends toward Dart is kept in sentToDart as {channel, method, arguments}.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DartExecutor implements BinaryMessenger {
    public final HashMap<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    public final List<Object[]> sentToDart = new ArrayList<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        this.handlers.put(channel, handler);
    }

    @Override
    public void invokeMethod(String channel, String method, Object arguments) {
        this.sentToDart.add(new Object[] {channel, method, arguments});
    }

    /** A call from the Dart side; a channel with no handler answers notImplemented, one that throws an error. */
    public void callFromDart(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = this.handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
            return;
        }
        try {
            handler.onMethodCall(call, result);
        } catch (RuntimeException e) {
            result.error("error", e.getMessage(), null);
        }
    }
}
