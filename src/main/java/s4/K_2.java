package s4;

/**
 * The keys a tree drops.
 */
public class K_2 {
    public final java.util.ArrayList<x4.h_2> removed = new java.util.ArrayList<>();

    public void c(x4.h_2 key) {
        this.removed.add(key);
    }
}
