package firestore;

/**
 * The result of a query.
 */
public interface QueryResult {
}
