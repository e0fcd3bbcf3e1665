package s4;

/**
 * A path in a tree.
 */
public class i {
    public final java.util.List<String> keys;

    public i(java.util.List<String> keys) {
        this.keys = keys;
    }

    public boolean isEmpty() {
        return this.keys.isEmpty();
    }

    /** This path followed by the other. */
    public i g(i other) {
        java.util.ArrayList<String> all = new java.util.ArrayList<>(this.keys);
        all.addAll(other.keys);
        return new i(all);
    }
}
