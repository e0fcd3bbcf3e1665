package constants;

/**
 * Fixed URIs.
 */
public class UriConstants {
    /** The root of the content URIs of the app. */
    public static final android.net.Uri BASE_URI = android.net.Uri.parse("content://com.powa.powa");
}
