package app.dispatch2;

/**
 * A database app.
 */
public interface FirestoreApp {
}
