/*
 * Joins three strings by plain concatenation; a null argument appears as "null".
 */
package utils;

public final class DateUtils {
    private DateUtils() {
    }

    /** The three texts joined. */
    public static String appendPadded(String text, String padding, String value) {
        return text + padding + value;
    }
}
