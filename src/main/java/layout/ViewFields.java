package layout;

/**
 * View helpers.
 */
public class ViewFields {
    /** A view field read by reflection, or null. */
    public static java.lang.reflect.Field a;
}
