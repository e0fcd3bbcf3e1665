package collection;

import java.util.Comparator;

/**
 * The reverse natural ordering: among ranges with one start, the longer comes first.
 */
public final class EndExtractor implements Comparator {
    public static final EndExtractor INSTANCE = new EndExtractor();

    @Override
    public int compare(Object a, Object b) {
        // The arguments are swapped, so b is compared to a and the order is descending.
        return ((Comparable) b).compareTo(a);
    }
}
