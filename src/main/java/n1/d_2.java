package n1;

/**
 * A pool of the given capacity.
 */
public class d_2 {
    public final int size;

    public d_2(int size) {
        this.size = size;
    }
}
