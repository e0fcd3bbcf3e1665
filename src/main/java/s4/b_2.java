package s4;

/**
 * Folds the values of a tree.
 */
public interface b_2 {
    Object a(i path, A4.x_2 value);
}
