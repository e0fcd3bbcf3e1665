package tree;

/**
 * The keys a tree drops.
 */
public class RemovedKeys {
    public final java.util.ArrayList<TreeKey> removed = new java.util.ArrayList<>();

    public void add(TreeKey key) {
        // Kept in the order added; duplicates are not filtered.
        this.removed.add(key);
    }
}
