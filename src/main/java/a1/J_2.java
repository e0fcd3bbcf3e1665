package a1;

/**
 * MIME type helpers.
 */
public class J_2 {
    public static boolean i(String mimeType) {
        return mimeType != null && mimeType.startsWith("image/");
    }
}
