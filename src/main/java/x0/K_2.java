package x0;

/**
 * View helpers.
 */
public class K_2 {
    /** A view field read by reflection, or null. */
    public static java.lang.reflect.Field a;
}
