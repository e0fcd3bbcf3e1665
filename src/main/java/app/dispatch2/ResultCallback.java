package app.dispatch2;

/**
 * The answer to a call from Dart: its result or its error.
 */
public interface ResultCallback {
    void success(Object result);

    /**
     * A failure arrives as a Throwable, not as an error code.
     */
    void error(Throwable error);
}
