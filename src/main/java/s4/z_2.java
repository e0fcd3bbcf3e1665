package s4;

/**
 * The children of a tree node: g() whether there is one, d() the first, e() them all.
 */
public class z_2 {
    public final java.util.ArrayList<x4.i> children = new java.util.ArrayList<>();

    public boolean g() {
        return this.children.size() == 1;
    }

    public x4.i d() {
        return this.children.get(0);
    }

    public java.util.ArrayList<x4.i> e() {
        return this.children;
    }
}
