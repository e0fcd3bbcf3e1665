package tree;

/**
 * Visits the entries of a tree.
 */
public interface TreeVisitor {
    Object j(KeyPath keyPath, Object container, Object accumulator);
}
