package camera.flutter;

/**
 * Builds the hashes of ranges of a tree, leaf by leaf: the current path (by depth), the last leaf path, the text of the current range and the ranges done.
 */
public class CompoundHashBuilder {
    public final SizeSplitStrategy splitStrategy;
    public final java.util.ArrayList<ChildKey> path = new java.util.ArrayList<>();
    /**
     * Depth of the node being visited. Entries in path beyond it are left over from a deeper
     * sibling.
     */
    public int currentPath;
    /**
     * Depth of the last leaf; endRange cuts path to this depth for its post.
     */
    public int lastLeafPath = -1;
    public StringBuilder hash;
    public boolean needsComma;
    public final java.util.ArrayList<database.Path> posts = new java.util.ArrayList<>();
    public final java.util.ArrayList<String> hashes = new java.util.ArrayList<>();

    public CompoundHashBuilder(SizeSplitStrategy splitStrategy) {
        this.splitStrategy = splitStrategy;
    }

    /** The path of the first depth entries. */
    public database.Path childPath(int depth) {
        return new database.Path(new java.util.ArrayList<>(this.path.subList(0, depth)));
    }

    /** Starts a range if none is open. */
    public void ensureRange() {
        if (this.hash == null) {
            this.hash = new StringBuilder();
            this.needsComma = false;
        }
    }

    /** Ends the open range at the last leaf: its hash is kept, and its end becomes a post. */
    public void endRange() {
        this.posts.add(childPath(this.lastLeafPath));
        this.hashes.add(ChildrenNode.sha1(this.hash.toString()));
        // Null marks no open range, so the next ensureRange starts a fresh one.
        this.hash = null;
    }
}
