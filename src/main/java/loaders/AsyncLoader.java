package loaders;

import loadtasks.LoadTask;

import observers.LoadListener;

/**
 * Loads data in the background: the current task, the one being cancelled, and who hears the
 * result.
 */
public abstract class AsyncLoader {
    public LoadTask task;
    /**
     * This is kept apart from task, so the current load and the one being cancelled are both
     * tracked.
     */
    public LoadTask cancellingTask;
    public boolean abandoned;
    public LoadListener listener;

    /** Starts the task waiting to run, if any. */
    public abstract void executePendingTask();
}
