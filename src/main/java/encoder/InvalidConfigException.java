package encoder;

/**
 * An encoder configuration that no codec of this device can take.
 */
public final class InvalidConfigException extends Exception {
    /**
     * Only a message; EncoderLookup puts the unmatched MIME type in it.
     */
    public InvalidConfigException(String message) {
        super(message);
    }
}
