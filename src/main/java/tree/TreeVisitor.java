package tree;

/**
 * Visits the entries of a tree.
 */
public interface TreeVisitor {
    /**
     * Takes the accumulated value and returns it updated for this node.
     */
    Object onNodeValue(KeyPath keyPath, Object container, Object accumulator);
}
