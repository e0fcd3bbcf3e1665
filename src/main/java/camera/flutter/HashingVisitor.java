package camera.flutter;

/**
 * Visits the children of a node for a compound hash, one level deeper: each child's key, then its
 * text enclosed, siblings separated by a comma.
 */
public class HashingVisitor {
    public final CompoundHashBuilder builder;

    public HashingVisitor(CompoundHashBuilder builder) {
        this.builder = builder;
    }

    public void visit(ChildKey name, Node node) {
        CompoundHashBuilder builder = this.builder;
        builder.ensureRange();
        // Example: siblings a and b produce "a:(...),b:(...)".
        builder.hash.append(builder.needsComma ? "," : "").append(name.key).append(":(");
        builder.needsComma = false;
        // Drops entries left by a deeper sibling, so path matches currentPath before this name is
        // added.
        while (builder.path.size() > builder.currentPath) {
            builder.path.remove(builder.path.size() - 1);
        }
        builder.path.add(name);
        builder.currentPath++;
        CameraChannelHandler.computeNodeHash(node, builder);
        builder.currentPath--;
        // The nested call may have ended the range and cleared hash; if so, no closing parenthesis
        // is written.
        if (builder.hash != null) {
            builder.hash.append(")");
        }
        builder.needsComma = true;
    }
}
