package codec;

/**
 * A codec whose capabilities could not be read.
 */
public final class CodecQueryException extends Exception {
    public CodecQueryException(String message, Throwable cause) {
        // A checked exception: callers must catch or declare it. The cause keeps the underlying
        // failure.
        super(message, cause);
    }
}
