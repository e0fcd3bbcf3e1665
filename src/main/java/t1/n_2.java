package t1;

/**
 * Work a period posts to its handler; kind tells which.
 */
public class n_2 implements Runnable {
    public final q_2 period;
    public final int kind;

    public n_2(q_2 period, int kind) {
        this.period = period;
        this.kind = kind;
    }

    @Override
    public void run() {
        this.period.q0 = false;
    }
}
