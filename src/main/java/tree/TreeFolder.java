package tree;

/**
 * Folds the values of a tree.
 */
public interface TreeFolder {
    Object a(KeyPath path, TreeValue value);
}
