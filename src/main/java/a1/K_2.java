package a1;

import java.io.IOException;

/**
 * Media that could not be parsed.
 */
public class K_2 extends IOException {
    public K_2(String message, Throwable cause) {
        super(message, cause);
    }

    /** A malformed manifest. */
    public static K_2 b(String message, Throwable cause) {
        return new K_2(message, cause);
    }
}
