package channels;

/**
 * Encodes method calls as the list [method, arguments] and errors as [code, message, details], through the message codec.
 */
public class StandardMethodCodec implements MethodCodec {
    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec();

    public final DefaultMessageCodec messageCodec = new DefaultMessageCodec();

    @Override
    public io.flutter.plugin.common.MethodCall decodeMethodCall(java.nio.ByteBuffer message) {
        java.util.List call = (java.util.List) this.messageCodec.decodeMessage(message);
        // The decoded list must hold the method name first and then its arguments. A shorter list
        // or a non-list throws.
        return new io.flutter.plugin.common.MethodCall((String) call.get(0), call.get(1));
    }

    @Override
    public java.nio.ByteBuffer encodeErrorEnvelope(String errorMessage, String errorDetails) {
        // Example: ("bad", "x") becomes the list ["error","bad","x"], which is then
        // Java-serialized.
        return this.messageCodec.encodeMessage(new java.util.ArrayList(java.util.Arrays.asList("error", errorMessage, errorDetails)));
    }
}
