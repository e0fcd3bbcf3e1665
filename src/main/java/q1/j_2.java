package q1;

/**
 * Told the outcome of a request.
 */
public interface j_2 {
    void A(String error);

    void r(String result);
}
