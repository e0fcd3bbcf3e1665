/*
 * Names a field by its path string; newBuilder wraps a new empty instance, and setFieldPath
 * overwrites the path in place.
 */
package firestoreproto;

/**
 * A field by its path.
 */
public class FieldReference {
    public String fieldPath;

    public static com.google.protobuf.GeneratedMessageLite.Builder newBuilder() {
        return new com.google.protobuf.GeneratedMessageLite.Builder(new FieldReference());
    }

    public static void setFieldPath(FieldReference reference, String fieldPath) {
        reference.fieldPath = fieldPath;
    }
}
