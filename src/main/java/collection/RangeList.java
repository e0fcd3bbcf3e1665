/*
 * Wraps a list behind AbstractList's read methods, with factories for an empty list, a builder and
 * a sorted copy; get and size read items directly, so changes to the wrapped list show through.
 */
package collection;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/**
 * A read-only list of values.
 */
public class RangeList extends AbstractList {
    public final List items;

    public RangeList(List items) {
        this.items = items;
    }

    public static RangeList empty() {
        return new RangeList(new ArrayList());
    }

    public static RangeListBuilder builder() {
        return new RangeListBuilder();
    }

    /** Returns a copy of the items, sorted by the comparator. */
    public static SortedRanges sorted(Comparator comparator, Collection items) {
        // The copy leaves the caller's collection in its original order.
        ArrayList copy = new ArrayList(items);
        copy.sort(comparator);
        return new SortedRanges(copy);
    }

    @Override
    public Object get(int index) {
        return this.items.get(index);
    }

    @Override
    public int size() {
        return this.items.size();
    }
}
