/*
 * Orders indexed children by the value found at a fixed path inside each child, falling back to
 * the child name on ties, for use wherever an Index is expected.
 */
package camera.flutter;

import database.Path;

public final class PathIndex extends Index {
    public final Path path;

    public PathIndex(Path path) {
        // A one-segment path equal to ChildKey.PRIORITY_KEY is refused; longer paths that start
        // with it are allowed.
        if (path.size() == 1 && path.getFront().equals(ChildKey.PRIORITY_KEY)) {
            throw new IllegalArgumentException("Can't create PathIndex with '.priority' as key. Please use PriorityIndex instead!");
        }
        this.path = path;
    }

    @Override
    public final String queryDefinition() {
        return this.path.asString();
    }

    @Override
    public final boolean isDefinedOn(Node snapshot) {
        return !snapshot.getChild(this.path).isEmpty();
    }

    @Override
    public final IndexedNode createIndexedNode(ChildKey name, Node node) {
        // The node is placed at the path under an empty ChildrenNode, so compare and isDefinedOn
        // find it again through getChild(path).
        return new IndexedNode(name, ChildrenNode.EMPTY_NODE.updateChild(this.path, node));
    }

    @Override
    public final int compare(Object arg1, Object arg2) {
        IndexedNode a = (IndexedNode) arg1;
        IndexedNode b = (IndexedNode) arg2;
        ChildKey name1 = a.name;
        ChildKey name2 = b.name;
        Node childA = a.node.getChild(this.path);
        Node childB = b.node.getChild(this.path);
        int indexCmp = childA.compareTo(childB);
        if (indexCmp != 0) {
            return indexCmp;
        }
        // Ties on the path value are broken by child name, so two children with equal values order
        // by name.
        return name1.compareWith(name2);
    }

    @Override
    public final IndexedNode minPost() {
        return new IndexedNode(ChildKey.MIN_KEY, ChildrenNode.EMPTY_NODE.updateChild(this.path, Node.EMPTY_NODE));
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null) {
            Class<?> cls1 = getClass();
            Class<?> cls2 = o.getClass();
            if (cls1 == cls2) {
                PathIndex other = (PathIndex) o;
                return this.path.equals(other.path);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Hashes only the path, matching equals, which compares only the path and the exact class.
        return this.path.hashCode();
    }
}
