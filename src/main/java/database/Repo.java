package database;

import connection.PersistentConnection;

/**
 * A database and its connection to the server.
 */
public final class Repo {
    public final PersistentConnection connection;

    /**
     * The connection is stored as given; this class never opens it.
     */
    public Repo(PersistentConnection connection) {
        this.connection = connection;
    }
}
