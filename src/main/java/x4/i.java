package x4;

/**
 * An entry of a tree: a is its key.
 */
public class i {
    public final h_2 a;

    public i(h_2 a) {
        this.a = a;
    }
}
