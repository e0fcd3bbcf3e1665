package collection;

import java.util.Comparator;

/**
 * Compares by the first ordering, and by the second where the first finds a tie.
 */
public final class RangeOrdering implements Comparator {
    public final Comparator first;
    public final Comparator second;

    public RangeOrdering(Comparator first, Comparator second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public int compare(Object a, Object b) {
        int result = this.first.compare(a, b);
        // The second comparator runs only on a tie, e.g. items with equal starts are then ordered
        // by the second.
        return result != 0 ? result : this.second.compare(a, b);
    }
}
