package viewcompat;

import java.lang.reflect.Field;

public final class ViewCompatFields {
    /** A view field read by reflection, or null when none was looked up. */
    public static Field reflectedField;

    private ViewCompatFields() {
    }
}
