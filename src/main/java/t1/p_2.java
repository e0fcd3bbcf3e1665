package t1;

/**
 * The loading of one track of a period: a is the track, d whether it is cancelled.
 */
public class p_2 {
    public final q_2 period;
    public final o_2 a;
    public final int index;
    public boolean d;
    public boolean started;

    public p_2(q_2 period, u_2 track, int index, Object sampleQueue) {
        this.period = period;
        this.a = new o_2(track);
        this.index = index;
    }

    /** Stops loading. */
    public void a() {
        this.d = true;
    }

    /** Starts loading. */
    public void b() {
        this.started = true;
    }
}
