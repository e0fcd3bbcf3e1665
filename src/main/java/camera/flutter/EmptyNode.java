package camera.flutter;

/**
 * The node with no children and no value.
 */
public final class EmptyNode extends ChildrenNode {
    public EmptyNode() {
        // Starts with no children and no priority, so isEmpty holds and exportValue gives null.
        super();
    }

    @Override
    public String toString() {
        return "<Empty Node>";
    }
}
