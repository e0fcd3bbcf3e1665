package n;

/**
 * Told when a menu closes.
 */
public interface g {
    void u(n.i menu);
}
