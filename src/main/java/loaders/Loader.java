package loaders;

/**
 * Loader error actions: retry or give up.
 */
public class Loader {
    /**
     * These are shared constants, so actions can be compared by reference.
     */
    public static final LoadErrorAction RETRY = new LoadErrorAction(true);
    public static final LoadErrorAction DONT_RETRY = new LoadErrorAction(false);
}
