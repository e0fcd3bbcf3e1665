package collection;

import function.KeyFunction;

import java.util.Comparator;

/**
 * Compares two objects by the keys the function extracts from them.
 */
public final class KeyOrdering implements Comparator {
    public final KeyFunction key;
    public final Comparator ordering;

    public KeyOrdering(KeyFunction key, Comparator ordering) {
        this.key = key;
        this.ordering = ordering;
    }

    @Override
    public int compare(Object a, Object b) {
        // The key function runs twice per comparison, and the ordering sees only the keys.
        return this.ordering.compare(this.key.apply(a), this.key.apply(b));
    }
}
