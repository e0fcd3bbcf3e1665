package u4;

/**
 * A registration of a query: d marks a replaced one.
 */
public class d_2 {
    public final Object a;
    public final x4.h_2 b;
    public final Object c;
    public final boolean d;
    public final Object e;

    public d_2(Object a, x4.h_2 b, Object c, boolean d, Object e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
