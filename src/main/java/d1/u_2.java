package d1;

/**
 * Device facts.
 */
public class u_2 {
    /** The API level. */
    public static final int a = android.os.Build.VERSION.SDK_INT;
}
