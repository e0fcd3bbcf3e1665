package loaders;

/**
 * What a loader does after an error: retry or not.
 */
public class LoadErrorAction {
    /**
     * Fixed at creation; Loader holds the two shared instances.
     */
    public final boolean retry;

    public LoadErrorAction(boolean retry) {
        this.retry = retry;
    }
}
