package support;

/**
 * Turns queries into the messages the server takes.
 */
public class RemoteSerializer {
    public firestoreproto.QueryTarget encodeQueryTarget(firestorecore.TargetSpec target) {
        // Resource path of the default database's documents root.
        return new firestoreproto.QueryTarget("projects/default/databases/(default)/documents", new firestoreproto.StructuredQuery());
    }
}
