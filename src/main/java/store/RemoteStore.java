package store;

/**
 * The database side that talks to the server: whether the network is on, and its datastore.
 */
public class RemoteStore {
    /**
     * False until set; this class never turns the network on.
     */
    public boolean networkEnabled;
    public Object datastore;
}
