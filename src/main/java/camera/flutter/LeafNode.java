/*
 * Represents a single value at the bottom of the node tree, and ".priority" is the only child name
 * it answers. Updates return a new node or this one and never change fields. Adding a non-empty
 * ordinary child hands off to EMPTY_NODE, which produces a ChildrenNode that keeps the priority
 * but drops the value. Hashing and ordering both dispatch on the value's type: Boolean, Number, or
 * anything else treated as a string.
 */
package camera.flutter;

import database.Path;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * A node that holds one value (a Boolean, a Number or a String) and an optional priority.
 */
public final class LeafNode implements Node {
    public final Object value;
    /** The priority node, or null for none. */
    public final Node priority;

    public LeafNode(Object value, Node priority) {
        this.value = value;
        this.priority = priority;
    }

    @Override
    public Node getChild(Path path) {
        if (path.isEmpty()) {
            return this;
        }
        // Any first segment other than the priority key yields EMPTY_NODE, because a leaf has no
        // ordinary children.
        return path.getFront().equals(ChildKey.PRIORITY_KEY) ? getPriority() : EMPTY_NODE;
    }

    @Override
    public Iterator childIterator() {
        return Collections.emptyIterator();
    }

    @Override
    public Iterator iterator() {
        return childIterator();
    }

    @Override
    public Object exportValue(boolean exportPriority) {
        // With no priority to export, the bare value is returned; otherwise it is wrapped as
        // {".value": value, ".priority": priority value}, in that insertion order.
        if (!exportPriority || getPriority().isEmpty()) {
            return this.value;
        }
        LinkedHashMap<String, Object> value = new LinkedHashMap<>();
        value.put(".value", this.value);
        value.put(ChildKey.PRIORITY_KEY.key, getPriority().getValue());
        return value;
    }

    @Override
    public Node getImmediateChild(ChildKey name) {
        return name.equals(ChildKey.PRIORITY_KEY) ? getPriority() : EMPTY_NODE;
    }

    @Override
    public ChildKey getFirstChildName(ChildKey indexKey) {
        // A leaf has no children, so no name lies at or after any key.
        return null;
    }

    @Override
    public String getHash() {
        // A leaf is never empty, so unlike ChildrenNode.getHash this always hashes the chunk.
        return ChildrenNode.sha1(getHashChunk(1));
    }

    /** What the hash is taken of: the priority, then the value's type and the value. */
    @Override
    public String getHashChunk(int version) {
        String prefix = getPriority().isEmpty() ? "" : "priority:" + getPriority().getHashChunk(version) + ":";
        // The value is joined as text, so Integer 5 with no priority gives "number:5" while Double
        // 5.0 gives "number:5.0", and the two hash differently.
        return prefix + typeName() + ":" + this.value;
    }

    private String typeName() {
        // Anything not a Boolean or a Number is labelled string, which matches rank 2 in
        // typeOrder.
        return this.value instanceof Boolean ? "boolean" : this.value instanceof Number ? "number" : "string";
    }

    private int typeOrder() {
        return this.value instanceof Boolean ? 0 : this.value instanceof Number ? 1 : 2;
    }

    @Override
    public int getChildCount() {
        return 0;
    }

    @Override
    public Object getValue() {
        return this.value;
    }

    @Override
    public Node getPriority() {
        return this.priority == null ? EMPTY_NODE : this.priority;
    }

    @Override
    public boolean hasChild(ChildKey child) {
        return false;
    }

    @Override
    public boolean isEmpty() {
        // Always false, which is what lets compareTo on either node type rank empty nodes before
        // leaves.
        return false;
    }

    @Override
    public boolean isLeafNode() {
        return true;
    }

    @Override
    public Node updateChild(Path path, Node newChild) {
        return ChildrenNode.updateChild(this, path, newChild);
    }

    /** A leaf that gets a child becomes a node with children, keeping its priority. */
    @Override
    public Node updateImmediateChild(ChildKey name, Node newChild) {
        if (name.equals(ChildKey.PRIORITY_KEY)) {
            return updatePriority(newChild);
        }
        if (newChild.isEmpty()) {
            // Removing a child the leaf never had leaves it unchanged.
            return this;
        }
        // Starting from EMPTY_NODE gives a ChildrenNode that holds only the new child. The
        // priority has to be reapplied because EMPTY_NODE carries none.
        return EMPTY_NODE.updateImmediateChild(name, newChild).updatePriority(getPriority());
    }

    @Override
    public Node updatePriority(Node priorityNode) {
        // Always a new leaf with the same value. An empty priorityNode is stored as given and
        // reads as no priority, because callers test getPriority().isEmpty().
        return new LeafNode(this.value, priorityNode);
    }

    /** Empty nodes come first, then leaves (booleans, numbers, strings), then nodes with children. */
    @Override
    public int compareTo(Object other) {
        Node node = (Node) other;
        if (node.isEmpty()) {
            return 1;
        }
        if (!node.isLeafNode()) {
            return -1;
        }
        // The cast relies on every non-empty node whose isLeafNode is true being a LeafNode.
        LeafNode leaf = (LeafNode) node;
        // Type rank decides first: any boolean sorts before any number, and any number before any
        // string.
        int byType = Integer.compare(typeOrder(), leaf.typeOrder());
        if (byType != 0) {
            return byType;
        }
        if (this.value instanceof Number) {
            // Numbers compare as doubles, so Integer 2 and Double 2.0 tie. Within the other ranks
            // each value's own compareTo applies, for example false before true, and strings
            // lexicographically.
            return Double.compare(((Number) this.value).doubleValue(), ((Number) leaf.value).doubleValue());
        }
        return ((Comparable) this.value).compareTo(leaf.value);
    }

    @Override
    public String toString() {
        return String.valueOf(exportValue(true));
    }
}
