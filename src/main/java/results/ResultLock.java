package results;

/**
 * An object results are synchronized on; kind tells whose.
 */
public final class ResultLock {
    /**
     * Fixed at construction; it only tags the lock object.
     */
    public final int kind;

    public ResultLock(int kind) {
        this.kind = kind;
    }
}
