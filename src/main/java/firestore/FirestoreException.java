package firestore;

/**
 * A failed backend call, with its status.
 */
public class FirestoreException extends Exception {
    /**
     * Stored as given and may be null; the message is not built from it.
     */
    public final StatusCode code;

    public FirestoreException(String message, StatusCode code) {
        super(message);
        this.code = code;
    }
}
