package x4;

/**
 * The key of an entry in a tree.
 */
public class h_2 {
    public final String key;

    public h_2(String key) {
        this.key = key;
    }
}
