package collections;

import java.util.ArrayList;
import java.util.List;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** A new list of the first list's elements, then the second's. */
    public static List plus(List first, List second) {
        // A new list on each call; neither input is changed.
        ArrayList all = new ArrayList(first);
        all.addAll(second);
        return all;
    }
}
