package authapi;

/**
 * Told how a phone-number verification went.
 */
public interface VerificationCallbacks {
    /**
     * Only failure is reported through this interface.
     */
    void onVerificationFailed(core.CoreException failure);
}
