package t1;

/**
 * A request a streaming client loads.
 */
public class v_2 implements B1.n_2 {
}
