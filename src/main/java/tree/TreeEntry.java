package tree;

/**
 * An entry of a tree: its key.
 */
public class TreeEntry {
    public final TreeKey key;

    public TreeEntry(TreeKey key) {
        // The key is fixed for the entry's lifetime.
        this.key = key;
    }
}
