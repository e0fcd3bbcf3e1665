package firestoreproto;

/**
 * A query target: its parent document path and structured query.
 */
public class QueryTarget {
    public final String parent;
    public final StructuredQuery structuredQuery;

    /**
     * Both values are set once here and the getters return them unchanged; parent is the document
     * path the query runs under.
     */
    public QueryTarget(String parent, StructuredQuery structuredQuery) {
        this.parent = parent;
        this.structuredQuery = structuredQuery;
    }

    public String getParent() {
        return this.parent;
    }

    public StructuredQuery getStructuredQuery() {
        return this.structuredQuery;
    }
}
