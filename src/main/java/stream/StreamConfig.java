package stream;

/**
 * How a camera stream is set up; zeroLatency asks for the lowest-latency stream.
 */
public final class StreamConfig {
    public final boolean zeroLatency;

    /**
     * Fixed at construction; a config never changes its latency choice.
     */
    public StreamConfig(boolean zeroLatency) {
        this.zeroLatency = zeroLatency;
    }
}
