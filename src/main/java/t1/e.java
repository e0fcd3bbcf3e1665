package t1;

/**
 * Loads the data of one track: b is its track, and it is told where to start.
 */
public class e implements B1.n_2 {
    public final o_2 b;
    public long timeOffsetUs;
    public int firstSequence;
    public long positionUs;

    public e(o_2 b) {
        this.b = b;
    }

    public void c(long timeOffsetUs) {
        this.timeOffsetUs = timeOffsetUs;
    }

    public void b(int firstSequence) {
        this.firstSequence = firstSequence;
    }

    public void a(long positionUs, long timeOffsetUs) {
        this.positionUs = positionUs;
        this.timeOffsetUs = timeOffsetUs;
    }
}
