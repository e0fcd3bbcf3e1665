package camera.flutter;

/**
 * A node under its name.
 */
public final class IndexedNode {
    /**
     * A plain pair that neither compares nor hashes by its fields.
     */
    public final ChildKey name;
    public final Node node;

    public IndexedNode(ChildKey name, Node node) {
        this.name = name;
        this.node = node;
    }
}
