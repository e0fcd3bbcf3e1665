package camera.flutter;

/**
 * Splits a compound hash once a range grows past splitThreshold characters.
 */
public class SizeSplitStrategy {
    /**
     * Fixed at construction; a strategy's threshold never changes.
     */
    public final int splitThreshold;

    public SizeSplitStrategy(int splitThreshold) {
        this.splitThreshold = splitThreshold;
    }
}
