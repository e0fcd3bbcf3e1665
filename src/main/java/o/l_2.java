package o;

/**
 * Told when the pointer enters or leaves a menu item.
 */
public interface l_2 {
    void f(n.i menu, n.j_2 item);

    void q(n.i menu, n.j_2 item);
}
