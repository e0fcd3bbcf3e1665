package database;

import listeners.CompletionListener;

/**
 * Answers a cancelled on-disconnect write for a location of a database.
 */
public final class CancelDisconnectListener {
    public final Repo repo;
    public final Path path;
    public final CompletionListener listener;

    /**
     * Holds the three together; nothing here calls the listener or checks for null.
     */
    public CancelDisconnectListener(Repo repo, Path path, CompletionListener listener) {
        this.repo = repo;
        this.path = path;
        this.listener = listener;
    }
}
