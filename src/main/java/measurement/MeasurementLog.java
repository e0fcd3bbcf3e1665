/*
 * Groups nine separate LogLevel writers by kind. error, hitError and deferredError share ERROR
 * priority, and the three warn kinds share WARN. The rest use VERBOSE, DEBUG and INFO.
 */
package measurement;

/**
 * The measurement log, by level and kind.
 */
public class MeasurementLog {
    public final LogLevel error = new LogLevel(android.util.Log.ERROR);
    public final LogLevel hitError = new LogLevel(android.util.Log.ERROR);
    public final LogLevel deferredError = new LogLevel(android.util.Log.ERROR);
    public final LogLevel warn = new LogLevel(android.util.Log.WARN);
    public final LogLevel hitWarn = new LogLevel(android.util.Log.WARN);
    public final LogLevel deferredWarn = new LogLevel(android.util.Log.WARN);
    public final LogLevel verbose = new LogLevel(android.util.Log.VERBOSE);
    public final LogLevel debug = new LogLevel(android.util.Log.DEBUG);
    public final LogLevel info = new LogLevel(android.util.Log.INFO);
}
