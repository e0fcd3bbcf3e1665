package collection;

import java.util.List;

/**
 * A RangeList whose items are already sorted.
 */
public final class SortedRanges extends RangeList {
    public SortedRanges(List items) {
        // Neither sorts nor checks; the caller passes a sorted list, as RangeList.sorted does.
        super(items);
    }
}
