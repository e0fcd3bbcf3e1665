package core;

/**
 * A failure of the app's backend services.
 */
public class CoreException extends Exception {
    /**
     * Carries only a message; no cause is attached.
     */
    public CoreException(String message) {
        super(message);
    }
}
