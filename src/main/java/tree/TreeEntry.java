package tree;

/**
 * An entry of a tree: a is its key.
 */
public class TreeEntry {
    public final TreeKey a;

    public TreeEntry(TreeKey a) {
        this.a = a;
    }
}
