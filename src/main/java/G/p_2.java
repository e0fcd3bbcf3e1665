package G;

public final class p_2 {
    private p_2() {
    }

    /** Throws IllegalStateException with the message when the condition is false. */
    public static void E(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
