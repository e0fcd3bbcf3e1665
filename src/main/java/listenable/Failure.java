package listenable;

/**
 * A future's stored failure.
 */
public final class Failure {
    public final Throwable exception;

    public Failure(Throwable exception) {
        // Stored as given; a CancellationException here marks a cancelled future.
        this.exception = exception;
    }
}
