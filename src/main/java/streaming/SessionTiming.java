package streaming;

/**
 * The timing a streaming session reports.
 */
public class SessionTiming {
    /**
     * Zero until the session reports its timing.
     */
    public long startTimeMs;
}
