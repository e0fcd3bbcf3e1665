// Stand-in for Google Play services' TaskCompletionSource (outside code): the side that finishes a
// task.
package com.google.android.gms.tasks;

public final class TaskCompletionSource<T> {
    public final Task<T> task = new Task<>();

    public Task<T> getTask() {
        return this.task;
    }

    /**
     * A repeat is ignored here; Play services throws.
     */
    public void setResult(T result) {
        this.task.finish(result, null);
    }

    public void setException(Exception exception) {
        this.task.finish(null, exception);
    }
}
