package app.concurrent;

/**
 * Told a future's outcome: its result or its failure.
 */
public interface FutureCallback {
    /**
     * result may be null, since a future can complete with null.
     */
    void onSuccess(Object result);

    void onFailure(Throwable failure);
}
