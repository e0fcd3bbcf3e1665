// Stand-in for Flutter's MethodCall (outside code: the Flutter engine): a method name and its
// arguments, as the Dart side sends them.
package io.flutter.plugin.common;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
