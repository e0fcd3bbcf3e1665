/*
 * Pairs one structured query with a list of aggregations. setStructuredQuery replaces the query,
 * while addAllAggregations appends to the list.
 */
package firestoreproto;

/**
 * A query with its aggregations.
 */
public class StructuredAggregationQuery {
    public StructuredQuery structuredQuery;
    /**
     * The list is final and starts empty, so it only grows; two addAllAggregations calls append
     * both lists, duplicates included.
     */
    public final java.util.ArrayList aggregations = new java.util.ArrayList();

    public static com.google.protobuf.GeneratedMessageLite.Builder newBuilder() {
        return new com.google.protobuf.GeneratedMessageLite.Builder(new StructuredAggregationQuery());
    }

    public static void setStructuredQuery(StructuredAggregationQuery query, StructuredQuery structuredQuery) {
        query.structuredQuery = structuredQuery;
    }

    public static void addAllAggregations(StructuredAggregationQuery query, java.util.List aggregations) {
        query.aggregations.addAll(aggregations);
    }
}
