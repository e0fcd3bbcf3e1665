package tree;

/**
 * Folds the values of a tree.
 */
public interface TreeFolder {
    /**
     * Called with each value and the path that leads to it.
     */
    Object fold(KeyPath path, TreeValue value);
}
