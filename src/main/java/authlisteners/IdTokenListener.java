package authlisteners;

/**
 * Told when the signed-in user or their ID token changes.
 */
public interface IdTokenListener {
    /**
     * The new state is read from auth; nothing else is passed.
     */
    void onIdTokenChanged(com.google.firebase.auth.FirebaseAuth auth);
}
