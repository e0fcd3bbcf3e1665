package s4;

/**
 * A tree of keyed entries; g takes the keys it removes.
 */
public class L_2 {
    public final K_2 g = new K_2();
    public final java.util.LinkedHashSet<String> keys = new java.util.LinkedHashSet<>();

    /** The key under the tree prefix. */
    public static x4.h_2 m(x4.h_2 key) {
        return new x4.h_2("/" + key.key);
    }

    public void o(x4.h_2 key) {
        this.keys.remove(key.key);
    }
}
