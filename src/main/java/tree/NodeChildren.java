package tree;

/**
 * The children of a tree node: whether there is just one, the first, and all of them.
 */
public class NodeChildren {
    public final java.util.ArrayList<TreeEntry> children = new java.util.ArrayList<>();

    public boolean hasSingleChild() {
        return this.children.size() == 1;
    }

    public TreeEntry firstChild() {
        // Throws IndexOutOfBoundsException when there are no children.
        return this.children.get(0);
    }

    public java.util.ArrayList<TreeEntry> getChildren() {
        // The live list, not a copy.
        return this.children;
    }
}
