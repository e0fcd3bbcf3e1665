// Stand-in for Google Play services' Task (outside code): a finished piece of work, with its
// result or its failure.
package com.google.android.gms.tasks;

public class Task<T> {
    public final T result;
    public final Exception exception;

    public Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return this.exception == null;
    }

    public Exception getException() {
        return this.exception;
    }
}
