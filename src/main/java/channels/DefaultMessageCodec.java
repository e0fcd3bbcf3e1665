/*
 * Converts between objects and ByteBuffers with Java object serialization, mapping null to null in
 * both directions. Encoding wraps the serialized bytes directly. Decoding reads the buffer's
 * remaining bytes, which advances its position, and deserializes one object. A value that cannot
 * be serialized, or bytes that cannot be read back, surface as IllegalArgumentException.
 */
package channels;

/**
 * Encodes messages of strings, numbers, booleans, lists and maps with Java serialization.
 */
public class DefaultMessageCodec implements MessageCodec {
    @Override
    public java.nio.ByteBuffer encodeMessage(Object message) {
        if (message == null) {
            return null;
        }
        try {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(bytes);
            out.writeObject(message);
            // Closing flushes the object stream, so every byte is in the array before it is copied
            // out.
            out.close();
            return java.nio.ByteBuffer.wrap(bytes.toByteArray());
        } catch (java.io.IOException e) {
            throw new IllegalArgumentException("Unsupported value: " + message, e);
        }
    }

    @Override
    public Object decodeMessage(java.nio.ByteBuffer message) {
        if (message == null) {
            return null;
        }
        byte[] bytes = new byte[message.remaining()];
        message.get(bytes);
        try {
            return new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(bytes)).readObject();
        } catch (java.io.IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException("Message corrupted", e);
        }
    }
}
