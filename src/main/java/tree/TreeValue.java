package tree;

/**
 * A value stored in a tree.
 */
public interface TreeValue {
}
