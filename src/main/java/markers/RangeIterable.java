package markers;

/**
 * Marks the range and progression types and their iterators.
 */
public interface RangeIterable {
}
