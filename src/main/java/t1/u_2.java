package t1;

/**
 * A track a session offers.
 */
public class u_2 {
    public android.net.Uri uri;
}
