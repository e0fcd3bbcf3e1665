package sequential;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.logging.Logger;

/**
 * Runs its queued tasks one at a time; state is 1 IDLE, 2 QUEUING, 3 QUEUED or 4 RUNNING, and
 * runCount counts the worker's runs. The queue is also the lock.
 */
public final class SequentialExecutor {
    public static final Logger logger = Logger.getLogger(SequentialExecutor.class.getName());

    /**
     * Also the lock: read or change state and runCount only while holding it.
     */
    public final Queue<Runnable> queue = new ArrayDeque<>();
    public int state = 1;
    public long runCount;
}
