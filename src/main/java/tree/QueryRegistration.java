package tree;

/**
 * A registration of a query: d marks a replaced one.
 */
public class QueryRegistration {
    public final Object a;
    public final TreeKey b;
    public final Object c;
    public final boolean d;
    public final Object e;

    public QueryRegistration(Object a, TreeKey b, Object c, boolean d, Object e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
