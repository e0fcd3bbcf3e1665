/*
 * Keeps one Firestore per app in a static map and creates it on the first request. Each Firestore
 * holds queries by name and answers a lookup with an already-completed task.
 */
package app.dispatch2;

/**
 * The database of each app.
 */
public class FirestorePlugins {
    public static final java.util.HashMap<FirestoreApp, Firestore> databases = new java.util.HashMap<>();

    public static Firestore getFirestore(FirestoreApp app) {
        // Repeat calls for the same app return the same instance.
        return databases.computeIfAbsent(app, key -> new Firestore());
    }

    /** A database: its queries loaded by name. */
    public static final class Firestore {
        public final java.util.HashMap<String, firestore.FirestoreQuery> namedQueries = new java.util.HashMap<>();

        public com.google.android.gms.tasks.Task getNamedQuery(String name) {
            // An unknown name gives a task completed with null, not a failed task.
            return com.google.android.gms.tasks.Tasks.forResult(this.namedQueries.get(name));
        }
    }
}
