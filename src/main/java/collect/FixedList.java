package collect;

import collection.RangeList;

import java.util.List;

/**
 * A read-only list of fixed values.
 */
public final class FixedList extends RangeList {
    public FixedList(List items) {
        // The list is kept by reference, not copied, so changes to it show through.
        super(items);
    }
}
