/*
 * Exposes one shared RpcMethod for the aggregation query call; every getter call returns that same
 * object.
 */
package firestoreproto;

/**
 * The methods of the database server.
 */
public class FirestoreService {
    private static final rpc.RpcMethod RUN_AGGREGATION_QUERY = new rpc.RpcMethod("google.firestore.v1.Firestore/RunAggregationQuery");

    public static rpc.RpcMethod getRunAggregationQueryMethod() {
        return RUN_AGGREGATION_QUERY;
    }
}
