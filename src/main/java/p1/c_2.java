package p1;

/**
 * A content provider client for font queries.
 */
public interface c_2 {
    void close();

    android.database.Cursor g(android.net.Uri uri, String[] projection, String[] queryArgs);
}
