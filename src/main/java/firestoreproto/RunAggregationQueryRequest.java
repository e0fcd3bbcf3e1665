/*
 * Holds a request's parent path and its structured aggregation query. newBuilder wraps a fresh
 * empty request, and the static setters overwrite each field on the instance they are given.
 */
package firestoreproto;

/**
 * A request to run an aggregation query.
 */
public class RunAggregationQueryRequest {
    /**
     * Stays null until setParent runs.
     */
    public String parent;
    public StructuredAggregationQuery structuredAggregationQuery;

    public static com.google.protobuf.GeneratedMessageLite.Builder newBuilder() {
        return new com.google.protobuf.GeneratedMessageLite.Builder(new RunAggregationQueryRequest());
    }

    public static void setParent(RunAggregationQueryRequest request, String parent) {
        request.parent = parent;
    }

    public static void setStructuredAggregationQuery(RunAggregationQueryRequest request, StructuredAggregationQuery query) {
        request.structuredAggregationQuery = query;
    }
}
