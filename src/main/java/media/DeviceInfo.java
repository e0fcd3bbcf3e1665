package media;

/**
 * Device facts.
 */
public class DeviceInfo {
    /** The API level. */
    public static final int a = android.os.Build.VERSION.SDK_INT;
}
