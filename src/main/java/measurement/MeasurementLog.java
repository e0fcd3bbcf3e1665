package measurement;

/**
 * The measurement log, by level and kind.
 */
public class MeasurementLog {
    public final LogLevel f = new LogLevel(android.util.Log.ERROR);
    public final LogLevel X = new LogLevel(android.util.Log.ERROR);
    public final LogLevel Y = new LogLevel(android.util.Log.ERROR);
    public final LogLevel Z = new LogLevel(android.util.Log.WARN);
    public final LogLevel j0 = new LogLevel(android.util.Log.WARN);
    public final LogLevel k0 = new LogLevel(android.util.Log.WARN);
    public final LogLevel l0 = new LogLevel(android.util.Log.VERBOSE);
    public final LogLevel m0 = new LogLevel(android.util.Log.DEBUG);
    public final LogLevel n0 = new LogLevel(android.util.Log.INFO);
}
