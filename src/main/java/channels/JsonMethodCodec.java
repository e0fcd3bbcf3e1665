/*
 * Decodes a method call from UTF-8 JSON text, taking the "method" entry and the optional "args"
 * entry. Errors are encoded as the JSON array ["error", message, details]. Malformed JSON, or a
 * missing "method", becomes IllegalArgumentException.
 */
package channels;

/**
 * Encodes method calls as JSON objects {"method", "args"} and errors as JSON arrays.
 */
public class JsonMethodCodec implements MethodCodec {
    public static final JsonMethodCodec INSTANCE = new JsonMethodCodec();

    private static java.nio.ByteBuffer text(String json) {
        return java.nio.ByteBuffer.wrap(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    @Override
    public io.flutter.plugin.common.MethodCall decodeMethodCall(java.nio.ByteBuffer message) {
        byte[] bytes = new byte[message.remaining()];
        message.get(bytes);
        try {
            org.json.JSONObject json = new org.json.JSONObject(new String(bytes, java.nio.charset.StandardCharsets.UTF_8));
            // opt yields null when "args" is absent, so a call without arguments still decodes.
            return new io.flutter.plugin.common.MethodCall(json.getString("method"), json.opt("args"));
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    @Override
    public java.nio.ByteBuffer encodeErrorEnvelope(String errorMessage, String errorDetails) {
        return text(new org.json.JSONArray(java.util.Arrays.asList("error", errorMessage, errorDetails)).toString());
    }
}
