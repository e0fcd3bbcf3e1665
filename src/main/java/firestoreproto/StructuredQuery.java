package firestoreproto;

/**
 * A query as the server takes it.
 */
public class StructuredQuery {
}
