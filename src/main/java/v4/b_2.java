package v4;

/**
 * Visits the entries of a tree.
 */
public interface b_2 {
    Object j(s4.i keyPath, Object container, Object accumulator);
}
