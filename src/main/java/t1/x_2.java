package t1;

/**
 * The client of a streaming session: a is its listener, f whether it is closed.
 */
public class x_2 {
    public Object a = new Object();
    public boolean f;
    public t1.A_2 timing;
    public int pauses;

    public void I(t1.A_2 timing) {
        this.timing = timing;
    }

    public void H() {
        this.pauses++;
    }
}
