// Stand-in for Google Play services' Task (outside code): work that finishes once, with its result
// or its failure.
package com.google.android.gms.tasks;

public class Task<T> {
    public T result;
    public Exception exception;
    public boolean complete;
    public final java.util.List<OnFailureListener> failureListeners = new java.util.ArrayList<>();

    /** A task still running. */
    public Task() {
    }

    /** A finished task. */
    public Task(T result, Exception exception) {
        finish(result, exception);
    }

    /** Finishes the task once; false when it had finished already. */
    public final boolean finish(T result, Exception exception) {
        java.util.List<OnFailureListener> listeners;
        synchronized (this) {
            if (this.complete) {
                return false;
            }
            this.result = result;
            this.exception = exception;
            this.complete = true;
            notifyAll();
            listeners = new java.util.ArrayList<>(this.failureListeners);
        }
        if (exception != null) {
            for (OnFailureListener listener : listeners) {
                listener.onFailure(exception);
            }
        }
        return true;
    }

    public synchronized boolean isComplete() {
        return this.complete;
    }

    public synchronized boolean isSuccessful() {
        return this.complete && this.exception == null;
    }

    /** Calls the listener when the task has failed, at once or once it does. */
    public Task<T> addOnFailureListener(OnFailureListener listener) {
        synchronized (this) {
            if (!this.complete) {
                this.failureListeners.add(listener);
                return this;
            }
        }
        if (this.exception != null) {
            listener.onFailure(this.exception);
        }
        return this;
    }

    public synchronized Exception getException() {
        return this.exception;
    }
}
