package streaming;

/**
 * A streaming session that was refused.
 */
public class SessionRefusedException extends com.google.protobuf.q_2 {
    public SessionRefusedException(String message, Throwable cause) {
        super(message, cause);
    }
}
