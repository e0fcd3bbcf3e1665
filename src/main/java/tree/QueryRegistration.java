package tree;

/**
 * A registration of a query: replaced marks a replaced one.
 */
public class QueryRegistration {
    public final Object a;
    public final TreeKey path;
    public final Object c;
    public final boolean replaced;
    public final Object e;

    /**
     * All values are stored as given; none is checked for null.
     */
    public QueryRegistration(Object a, TreeKey path, Object c, boolean replaced, Object e) {
        this.a = a;
        this.path = path;
        this.c = c;
        this.replaced = replaced;
        this.e = e;
    }
}
