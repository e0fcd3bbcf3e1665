package m4;

/**
 * A pool of the given capacity.
 */
public class h_2 {
    public final int size;

    public h_2(int size) {
        this.size = size;
    }
}
