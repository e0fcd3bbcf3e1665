// Stand-in for Google Play services' Tasks (outside code): makes finished tasks and waits for them.
package com.google.android.gms.tasks;

import java.util.concurrent.ExecutionException;

public final class Tasks {
    private Tasks() {
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forException(Exception exception) {
        return new Task<>(null, exception);
    }

    /** Blocks until the task finishes; its failure comes as an ExecutionException. */
    public static <T> T await(Task<T> task) throws ExecutionException, InterruptedException {
        // Unlike Play services, this allows waiting on the main thread.
        synchronized (task) {
            while (!task.complete) {
                task.wait();
            }
            if (task.exception != null) {
                throw new ExecutionException(task.exception);
            }
            return task.result;
        }
    }
}
