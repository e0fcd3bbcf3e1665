package A4;

/**
 * A value stored in a tree.
 */
public interface x_2 {
}
