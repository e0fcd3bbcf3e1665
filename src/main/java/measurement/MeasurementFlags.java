package measurement;

public final class MeasurementFlags {
    /** Whether triggers may be handled. */
    public static final String TRIGGERS_ENABLED = "measurement.triggers.enabled";

    /**
     * Constants only; it is never instantiated.
     */
    private MeasurementFlags() {
    }
}
