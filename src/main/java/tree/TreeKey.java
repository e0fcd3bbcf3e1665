package tree;

/**
 * The key of an entry in a tree.
 */
public class TreeKey {
    public final String key;

    public TreeKey(String key) {
        // The key text as given; KeyedTree.prefixed adds a leading slash.
        this.key = key;
    }
}
