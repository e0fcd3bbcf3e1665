/*
 * Casts the first argument to Comparable and compares it with the second, so non-comparable items
 * throw ClassCastException.
 */
package collection;

import java.util.Comparator;

/**
 * The natural ordering: earlier starts first.
 */
public final class StartExtractor implements Comparator {
    public static final StartExtractor INSTANCE = new StartExtractor();

    @Override
    public int compare(Object a, Object b) {
        return ((Comparable) a).compareTo(b);
    }
}
