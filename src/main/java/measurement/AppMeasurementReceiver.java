package measurement;

/**
 * The measurement service's broadcast side: its log, its settings and its task queue.
 */
public final class AppMeasurementReceiver {
    public MeasurementLogger logger;
    public Config config;
    public TaskQueue taskQueue;

    /** Throws when the component was never created. */
    public static void checkInitialized(Object component) {
        // Only null counts as not created; any object passes.
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
