package callbacktofuture;

/**
 * Makes futures that a resolver completes through a completer.
 */
public final class CallbackToFutureAdapter {
    private CallbackToFutureAdapter() {
    }

    /** A future its resolver completes; the resolver is handed the completer at once. */
    public static SafeFuture getFuture(Resolver resolver) {
        SafeFuture safeFuture = new SafeFuture();
        Completer completer = new Completer();
        // The completer shares the future's inner future, so completing it completes the returned
        // future.
        completer.future = safeFuture.future;
        try {
            resolver.attachCompleter(completer);
        } catch (Exception e) {
            // A resolver that throws fails the future instead of throwing to the caller.
            completer.setException(e);
        }
        return safeFuture;
    }
}
