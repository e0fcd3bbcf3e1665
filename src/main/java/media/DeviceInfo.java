package media;

/**
 * Device facts.
 */
public class DeviceInfo {
    /** The API level. */
    public static final int SDK_INT = android.os.Build.VERSION.SDK_INT;
}
