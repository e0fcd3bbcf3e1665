package loaders;

/**
 * Told how the work of a loader ended.
 */
public interface LoaderCallback {
    void onLoadCompleted(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs);

    void onLoadCanceled(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released);

    /**
     * The answer is RETRY or DONT_RETRY; errorCount allows giving up after repeated failures.
     */
    LoadErrorAction onLoadError(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, java.io.IOException error, int errorCount);
}
