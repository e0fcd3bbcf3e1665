package x0;

/**
 * The platform window insets: j() tells whether they are consumed.
 */
public class b0_2 {
    public boolean consumed;

    public boolean j() {
        return this.consumed;
    }
}
