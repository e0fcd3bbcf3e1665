package t1;

/**
 * A streaming session that was refused.
 */
public class s_2 extends com.google.protobuf.q_2 {
    public s_2(String message, Throwable cause) {
        super(message, cause);
    }
}
