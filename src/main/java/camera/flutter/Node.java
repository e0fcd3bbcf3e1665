/*
 * Declares a tree node reached by ChildKey or Path that carries a priority and a hash, can be
 * compared and iterated, and whose update methods return a Node; EMPTY_NODE is one shared
 * EmptyNode instance.
 */
package camera.flutter;

import java.util.Iterator;

import database.Path;

public interface Node extends Comparable, Iterable {
    public static final EmptyNode EMPTY_NODE = new EmptyNode();

    Node getChild(Path path);

    Iterator childIterator();

    Object exportValue(boolean exportPriority);

    Node getImmediateChild(ChildKey name);

    ChildKey getFirstChildName(ChildKey indexKey);

    String getHash();

    String getHashChunk(int i);

    int getChildCount();

    Object getValue();

    Node getPriority();

    boolean hasChild(ChildKey child);

    boolean isEmpty();

    boolean isLeafNode();

    Node updateChild(Path path, Node newChild);

    Node updateImmediateChild(ChildKey name, Node newChild);

    Node updatePriority(Node priorityNode);
}
