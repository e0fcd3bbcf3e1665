package units;

/**
 * The unit system a device shows its measures in.
 */
public enum MeasureUnit {
    /**
     * Declaration order sets the ordinal: METRIC is 0, IMPERIAL is 1.
     */
    METRIC,
    IMPERIAL
}
