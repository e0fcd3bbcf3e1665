package firestore;

/**
 * A stored query.
 */
public interface FirestoreQuery {
    /**
     * The Task is raw, so the type of its result is not checked.
     */
    com.google.android.gms.tasks.Task get(Object source);
}
