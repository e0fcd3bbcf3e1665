package k5;

/**
 * A JSON input or output failure.
 */
public class o_2 extends RuntimeException {
    public o_2(String message) {
        super(message);
    }
}
