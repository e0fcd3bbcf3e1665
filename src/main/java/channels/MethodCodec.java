package channels;

/**
 * Encodes method calls and their answers to bytes and back.
 */
public interface MethodCodec {
    io.flutter.plugin.common.MethodCall decodeMethodCall(java.nio.ByteBuffer message);

    /**
     * Takes only an error's message and details; there is no separate error code.
     */
    java.nio.ByteBuffer encodeErrorEnvelope(String errorMessage, String errorDetails);
}
