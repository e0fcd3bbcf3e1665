package firestorecore;

/**
 * Runs queries with the components of the database.
 */
public class QueryEngine {
    public final Components components = new Components();

    /** The parts of the database. */
    public static final class Components {
        /**
         * Each engine gets its own RemoteStore, made when the engine is built.
         */
        public store.RemoteStore remoteStore = new store.RemoteStore();
    }
}
