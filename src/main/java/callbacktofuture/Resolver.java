package callbacktofuture;

/**
 * Starts the work that completes a future through the completer it is handed.
 */
public interface Resolver {
    /** Returns a tag that names the work, for the future's description. */
    Object attachCompleter(Completer completer) throws Exception;
}
