package loaders;

/**
 * Told how the work of a loader ended.
 */
public interface LoaderCallback {
    void e(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs);

    void t(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released);

    LoadErrorAction w(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, java.io.IOException error, int errorCount);
}
