package B1;

/**
 * What a loader does after an error: retry or not.
 */
public class j_2 {
    public final boolean retry;

    public j_2(boolean retry) {
        this.retry = retry;
    }
}
