/*
 * Static pass-throughs to String.contains and String.startsWith; a null text or argument throws
 * NullPointerException.
 */
package text;

public final class StringMatcher {
    private StringMatcher() {
    }

    public static boolean contains(String text, String part) {
        return text.contains(part);
    }

    public static boolean startsWith(String text, String prefix) {
        return text.startsWith(prefix);
    }
}
