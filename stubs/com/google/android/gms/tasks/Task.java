// Stand-in for Google Play services' Task (outside code): work that finishes once, with its result
// or its failure.
package com.google.android.gms.tasks;

public class Task<T> {
    public T result;
    public Exception exception;
    public boolean complete;

    /** A task still running. */
    public Task() {
    }

    /** A finished task. */
    public Task(T result, Exception exception) {
        finish(result, exception);
    }

    /** Finishes the task once; false when it had finished already. */
    public final synchronized boolean finish(T result, Exception exception) {
        if (this.complete) {
            return false;
        }
        this.result = result;
        this.exception = exception;
        this.complete = true;
        notifyAll();
        return true;
    }

    public synchronized boolean isComplete() {
        return this.complete;
    }

    public synchronized boolean isSuccessful() {
        return this.complete && this.exception == null;
    }

    public synchronized Exception getException() {
        return this.exception;
    }
}
