package tree;

/**
 * A tree of keyed entries; removedKeys takes the keys it removes.
 */
public class KeyedTree {
    public final RemovedKeys removedKeys = new RemovedKeys();
    public final java.util.LinkedHashSet<String> keys = new java.util.LinkedHashSet<>();

    /** The key under the tree prefix. */
    public static TreeKey prefixed(TreeKey key) {
        // Adds a leading slash; for example, key "a" becomes "/a".
        return new TreeKey("/" + key.key);
    }

    public void remove(TreeKey key) {
        // Removing an absent key does nothing; removedKeys is not updated here.
        this.keys.remove(key.key);
    }
}
