package rpcimpl;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Runs timed tasks on one thread.
 */
public final class TimerService extends ScheduledThreadPoolExecutor {
    public TimerService() {
        // One core thread, so timed tasks never run at the same time.
        super(1);
    }
}
