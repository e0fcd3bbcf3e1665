package authlisteners;

/**
 * Told when the signed-in user changes.
 */
public interface AuthStateListener {
    /**
     * Only the auth instance is passed; the current user is read from it.
     */
    void onAuthStateChanged(com.google.firebase.auth.FirebaseAuth auth);
}
