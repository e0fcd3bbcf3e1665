package B1;

/**
 * Told how the work of a loader ended.
 */
public interface l_2 {
    void e(n_2 loadable, long elapsedRealtimeMs, long loadDurationMs);

    void t(n_2 loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released);

    j_2 w(n_2 loadable, long elapsedRealtimeMs, long loadDurationMs, java.io.IOException error, int errorCount);
}
