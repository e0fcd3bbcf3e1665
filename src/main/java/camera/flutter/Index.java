package camera.flutter;

import java.util.Comparator;

/**
 * An order of a node's children, and the nodes it applies to.
 */
public abstract class Index implements Comparator {
    /** The index as written in a query. */
    public abstract String queryDefinition();

    /**
     * Whether this order applies to the given node.
     */
    public abstract boolean isDefinedOn(Node snapshot);

    /** The entry this index orders for a child of that name and value. */
    public abstract IndexedNode createIndexedNode(ChildKey name, Node node);

    @Override
    public abstract int compare(Object a, Object b);

    /** The lowest possible entry. */
    public abstract IndexedNode minPost();
}
