package app.dispatch;

/**
 * A dynamic range: its encoding and bit depth. DEFAULT is standard dynamic range at 8 bits.
 */
public final class DynamicRangeInfo {
    /**
     * A shared constant; its fields are final, so it cannot change.
     */
    public static final DynamicRangeInfo DEFAULT = new DynamicRangeInfo(1, 8);

    public final int encoding;
    public final int bitDepth;

    public DynamicRangeInfo(int encoding, int bitDepth) {
        this.encoding = encoding;
        this.bitDepth = bitDepth;
    }
}
