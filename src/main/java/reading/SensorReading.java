package reading;

/**
 * A sensor value and when it was taken.
 */
public final class SensorReading {
    /**
     * Both fields are mutable and stay zero until set.
     */
    public long timestamp;
    public double value;
}
