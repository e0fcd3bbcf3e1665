package B1;

/**
 * Loader error actions: d retries, e gives up.
 */
public class r_2 {
    public static final j_2 d = new j_2(true);
    public static final j_2 e = new j_2(false);
}
