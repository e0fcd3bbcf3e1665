/*
 * Has no fields; getDefaultInstance always returns the same shared instance.
 */
package firestoreproto;

/**
 * The count aggregation.
 */
public class Count {
    private static final Count DEFAULT = new Count();

    public static Count getDefaultInstance() {
        return DEFAULT;
    }
}
