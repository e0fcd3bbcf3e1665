package sockets;

/**
 * A web socket failure.
 */
public class WebSocketException extends RuntimeException {
    /**
     * Unchecked, so callers need not declare it; the cause is kept.
     */
    public WebSocketException(String message, Throwable cause) {
        super(message, cause);
    }
}
