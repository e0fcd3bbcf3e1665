/*
 * Holds one field reference; newBuilder wraps a fresh empty instance, and setField overwrites the
 * field on the given message.
 */
package firestoreproto;

/**
 * The sum aggregation of a field.
 */
public class Sum {
    public FieldReference field;

    public static com.google.protobuf.GeneratedMessageLite.Builder newBuilder() {
        return new com.google.protobuf.GeneratedMessageLite.Builder(new Sum());
    }

    public static void setField(Sum message, FieldReference field) {
        message.field = field;
    }
}
