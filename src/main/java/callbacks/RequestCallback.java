package callbacks;

/**
 * Told the outcome of a request.
 */
public interface RequestCallback {
    /**
     * Both outcomes arrive as strings; an error carries no exception.
     */
    void onError(String error);

    void onSuccess(String result);
}
