package limited;

import coroutines.Dispatcher;

import java.util.ArrayDeque;

/**
 * Queues blocks for a dispatcher underneath, which runs them through one worker at a time.
 */
public final class LimitedDispatcher {
    public final Dispatcher dispatcher;
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();

    public LimitedDispatcher(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /** The next queued block, or null. */
    public synchronized Runnable obtainTask() {
        // poll answers null on an empty queue instead of throwing; synchronized, so two workers
        // never take the same block.
        return this.queue.poll();
    }
}
