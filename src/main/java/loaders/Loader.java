package loaders;

/**
 * Loader error actions: d retries, e gives up.
 */
public class Loader {
    public static final LoadErrorAction d = new LoadErrorAction(true);
    public static final LoadErrorAction e = new LoadErrorAction(false);
}
