package tree;

/**
 * The children of a tree node: g() whether there is one, d() the first, e() them all.
 */
public class NodeChildren {
    public final java.util.ArrayList<TreeEntry> children = new java.util.ArrayList<>();

    public boolean g() {
        return this.children.size() == 1;
    }

    public TreeEntry d() {
        return this.children.get(0);
    }

    public java.util.ArrayList<TreeEntry> e() {
        return this.children;
    }
}
