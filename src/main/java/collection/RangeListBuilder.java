package collection;

import java.util.ArrayList;

/**
 * Collects values in order, then builds a RangeList of them.
 */
public final class RangeListBuilder {
    public final ArrayList items = new ArrayList();

    public RangeListBuilder add(Object item) {
        this.items.add(item);
        return this;
    }

    public RangeList build() {
        // The items are copied, so adding after build leaves the built list unchanged.
        return new RangeList(new ArrayList(this.items));
    }
}
