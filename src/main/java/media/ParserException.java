package media;

import java.io.IOException;

/**
 * Media that could not be parsed.
 */
public class ParserException extends IOException {
    public ParserException(String message, Throwable cause) {
        super(message, cause);
    }

    /** A malformed manifest. */
    public static ParserException createForMalformedManifest(String message, Throwable cause) {
        // This only wraps the message and cause, adding nothing beyond the plain constructor.
        return new ParserException(message, cause);
    }
}
