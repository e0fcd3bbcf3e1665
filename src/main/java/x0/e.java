package x0;

/**
 * Told a future's outcome: c with its failure, onSuccess with its result.
 */
public interface e {
    void c(Throwable failure);

    void onSuccess(Object result);
}
