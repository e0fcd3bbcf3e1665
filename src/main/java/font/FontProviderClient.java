package font;

/**
 * A content provider client for font queries.
 */
public interface FontProviderClient {
    /**
     * Closes the client; each Cursor from query must be closed on its own.
     */
    void close();

    android.database.Cursor query(android.net.Uri uri, String[] projection, String[] queryArgs);
}
