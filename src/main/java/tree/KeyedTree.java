package tree;

/**
 * A tree of keyed entries; g takes the keys it removes.
 */
public class KeyedTree {
    public final RemovedKeys g = new RemovedKeys();
    public final java.util.LinkedHashSet<String> keys = new java.util.LinkedHashSet<>();

    /** The key under the tree prefix. */
    public static TreeKey m(TreeKey key) {
        return new TreeKey("/" + key.key);
    }

    public void o(TreeKey key) {
        this.keys.remove(key.key);
    }
}
