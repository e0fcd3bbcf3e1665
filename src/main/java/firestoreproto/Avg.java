/*
 * Holds one field reference; newBuilder wraps a fresh empty instance, and setField overwrites the
 * field on the given message.
 */
package firestoreproto;

/**
 * The avg aggregation of a field.
 */
public class Avg {
    public FieldReference field;

    public static com.google.protobuf.GeneratedMessageLite.Builder newBuilder() {
        return new com.google.protobuf.GeneratedMessageLite.Builder(new Avg());
    }

    public static void setField(Avg message, FieldReference field) {
        message.field = field;
    }
}
