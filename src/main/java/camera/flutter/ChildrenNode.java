package camera.flutter;

import database.Path;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * A node with named children, kept in key order, and an optional priority. Updates return new
 * nodes; a node never changes.
 */
public class ChildrenNode implements Node {
    /**
     * Ordered by compareWith. Iteration, export and hash chunks all follow this order.
     */
    public final TreeMap<ChildKey, Node> children;
    /** The priority node, or null for none. */
    public final Node priority;

    public ChildrenNode() {
        this(new TreeMap<>(ChildKey::compareWith), null);
    }

    public ChildrenNode(TreeMap<ChildKey, Node> children, Node priority) {
        // The map is held as given. Updates copy it before changing it, so a map shared by several
        // nodes stays as it was.
        this.children = children;
        this.priority = priority;
    }

    /** SHA-1 of the text, in Base64. */
    static String sha1(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            // SHA-1 of the UTF-8 bytes is 20 bytes, so the result is always 28 Base64 characters.
            return Base64.getEncoder().encodeToString(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Node getChild(Path path) {
        if (path.isEmpty()) {
            return this;
        }
        // A missing child gives EMPTY_NODE, and the rest of the path is looked up from it.
        return getImmediateChild(path.getFront()).getChild(path.popFront());
    }

    /** The children as IndexedNodes, in key order. */
    @Override
    public Iterator childIterator() {
        ArrayList<IndexedNode> named = new ArrayList<>();
        for (Map.Entry<ChildKey, Node> entry : this.children.entrySet()) {
            named.add(new IndexedNode(entry.getKey(), entry.getValue()));
        }
        return named.iterator();
    }

    @Override
    public Iterator iterator() {
        return childIterator();
    }

    /** The children's values by name, with ".priority" when asked for; null when empty. */
    @Override
    public Object exportValue(boolean exportPriority) {
        // An empty node exports null rather than an empty map, and its priority is dropped too.
        if (isEmpty()) {
            return null;
        }
        LinkedHashMap<String, Object> value = new LinkedHashMap<>();
        for (Map.Entry<ChildKey, Node> entry : this.children.entrySet()) {
            value.put(entry.getKey().key, entry.getValue().exportValue(exportPriority));
        }
        if (exportPriority && !getPriority().isEmpty()) {
            value.put(ChildKey.PRIORITY_KEY.key, getPriority().getValue());
        }
        return value;
    }

    @Override
    public Node getImmediateChild(ChildKey name) {
        // ".priority" is never a stored child; it reads the priority field.
        if (name.equals(ChildKey.PRIORITY_KEY)) {
            return getPriority();
        }
        Node child = this.children.get(name);
        return child == null ? EMPTY_NODE : child;
    }

    /** The name of the first child at or after the given key, or null. */
    @Override
    public ChildKey getFirstChildName(ChildKey indexKey) {
        // Uses the compareWith order, and the key itself counts when it is present.
        return this.children.ceilingKey(indexKey);
    }

    @Override
    public String getHash() {
        // An empty node hashes to "" instead of the SHA-1 of an empty chunk.
        return isEmpty() ? "" : sha1(getHashChunk(1));
    }

    /** What the hash is taken of: the priority, then each child's name and hash. */
    @Override
    public String getHashChunk(int version) {
        StringBuilder builder = new StringBuilder();
        if (!getPriority().isEmpty()) {
            // Example: a priority leaf 5 adds "priority:number:5:" before the children.
            builder.append("priority:").append(getPriority().getHashChunk(version)).append(':');
        }
        for (Map.Entry<ChildKey, Node> entry : this.children.entrySet()) {
            // Each child adds its hash, not its chunk. Example: child "a" adds ":a:" followed by
            // a's hash.
            builder.append(':').append(entry.getKey().key).append(':').append(entry.getValue().getHash());
        }
        return builder.toString();
    }

    /** Visits the priority first when asked, then each child in key order. */
    public void forEachChild(HashingVisitor visitor, boolean includePriority) {
        // The priority comes first, matching the order used in the hash chunk.
        if (includePriority && !getPriority().isEmpty()) {
            visitor.visit(ChildKey.PRIORITY_KEY, getPriority());
        }
        for (Map.Entry<ChildKey, Node> entry : this.children.entrySet()) {
            visitor.visit(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public int getChildCount() {
        return this.children.size();
    }

    @Override
    public Object getValue() {
        return exportValue(false);
    }

    @Override
    public Node getPriority() {
        return this.priority == null ? EMPTY_NODE : this.priority;
    }

    @Override
    public boolean hasChild(ChildKey child) {
        return !getImmediateChild(child).isEmpty();
    }

    @Override
    public boolean isEmpty() {
        // Only children count; a priority alone does not make a node non-empty.
        return this.children.isEmpty();
    }

    @Override
    public boolean isLeafNode() {
        return false;
    }

    @Override
    public Node updateChild(Path path, Node newChild) {
        return updateChild(this, path, newChild);
    }

    /** The node with newChild at the path below it. */
    static Node updateChild(Node node, Path path, Node newChild) {
        if (path.isEmpty()) {
            return newChild;
        }
        ChildKey front = path.getFront();
        // Each node on the path is rebuilt from the bottom up. Nodes off the path are shared, not
        // copied.
        return node.updateImmediateChild(front, node.getImmediateChild(front).updateChild(path.popFront(), newChild));
    }

    @Override
    public Node updateImmediateChild(ChildKey name, Node newChild) {
        if (name.equals(ChildKey.PRIORITY_KEY)) {
            return updatePriority(newChild);
        }
        TreeMap<ChildKey, Node> children = new TreeMap<>(this.children);
        // An empty child removes the name, so updates never store an empty child.
        if (newChild.isEmpty()) {
            children.remove(name);
        } else {
            children.put(name, newChild);
        }
        // Removing the last child collapses the node to EMPTY_NODE, which drops any priority.
        return children.isEmpty() ? EMPTY_NODE : new ChildrenNode(children, this.priority);
    }

    @Override
    public Node updatePriority(Node priorityNode) {
        // An empty node cannot hold a priority; setting one gives EMPTY_NODE.
        return isEmpty() ? EMPTY_NODE : new ChildrenNode(this.children, priorityNode);
    }

    /** Empty nodes come first, then leaves, then nodes with children, which are all equal. */
    @Override
    public int compareTo(Object other) {
        Node node = (Node) other;
        if (isEmpty()) {
            return node.isEmpty() ? 0 : -1;
        }
        // Any two nodes with children compare as equal; their contents are not examined.
        return node.isLeafNode() || node.isEmpty() ? 1 : 0;
    }

    @Override
    public String toString() {
        return String.valueOf(exportValue(true));
    }
}
