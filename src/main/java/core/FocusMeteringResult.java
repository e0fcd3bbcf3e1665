package core;

/**
 * How a focus and metering action ended.
 */
public interface FocusMeteringResult {
}
