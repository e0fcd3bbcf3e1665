package app.dispatch2;

/**
 * How a query is run: its source and how server timestamps are read.
 */
public class QueryOptions {
    /**
     * Both are null until they are set; no default is applied here.
     */
    public Object source;
    public Object timestampBehavior;
}
