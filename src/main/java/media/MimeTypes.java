/*
 * Tests MIME types by prefix; null gives false, not an exception.
 */
package media;

/**
 * MIME type helpers.
 */
public class MimeTypes {
    public static boolean isImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image/");
    }
}
