package tree;

/**
 * A path in a tree.
 */
public class KeyPath {
    public final java.util.List<String> keys;

    /**
     * Keeps the given list as is, so later changes to it show in the path.
     */
    public KeyPath(java.util.List<String> keys) {
        this.keys = keys;
    }

    public boolean isEmpty() {
        return this.keys.isEmpty();
    }

    /** This path followed by the other. */
    public KeyPath append(KeyPath other) {
        // Copies this path's keys, so neither input path is changed.
        java.util.ArrayList<String> all = new java.util.ArrayList<>(this.keys);
        all.addAll(other.keys);
        return new KeyPath(all);
    }
}
