package core;

/**
 * Camera code that could not start.
 */
public class InitializationException extends Exception {
    /**
     * Only a cause is wrapped; the message becomes that cause's toString.
     */
    public InitializationException(Throwable cause) {
        super(cause);
    }
}
