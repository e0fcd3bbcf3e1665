package u3;

/**
 * The measurement service of the app.
 */
public class c0_2 extends G5.a_2 {
}
