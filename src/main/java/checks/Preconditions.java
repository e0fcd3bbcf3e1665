package checks;

public final class Preconditions {
    private Preconditions() {
    }

    /** Throws IllegalArgumentException when the condition is false. */
    public static void checkArgument(boolean condition) {
        // No message is given, so the exception's message is null.
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    /** Throws IllegalStateException with the message when the condition is false. */
    public static void checkState(String message, boolean condition) {
        // The message comes first here, unlike Checks.checkNotNull where it comes second.
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    /** Throws IllegalArgumentException with the message when the condition is false. */
    public static void checkArgument(String message, boolean condition) {
        // The message string is built by the caller even when the condition holds.
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
