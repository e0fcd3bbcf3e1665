package callbacks;

/**
 * Told the outcome of a request.
 */
public interface RequestCallback {
    void A(String error);

    void r(String result);
}
