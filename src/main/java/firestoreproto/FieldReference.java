package firestoreproto;

/**
 * A field by its path.
 */
public class FieldReference {
    public String fieldPath;

    public static com.google.protobuf.C_2 newBuilder() {
        return new com.google.protobuf.C_2(new FieldReference());
    }

    public static void setFieldPath(FieldReference reference, String fieldPath) {
        reference.fieldPath = fieldPath;
    }
}
