package streaming;

/**
 * Work a period posts to its handler; kind tells which.
 */
public class PeriodTask implements Runnable {
    public final StreamingPeriod period;
    public final int kind;

    public PeriodTask(StreamingPeriod period, int kind) {
        this.period = period;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Every kind does the same: it clears the discontinuity flag.
        this.period.notifyDiscontinuity = false;
    }
}
