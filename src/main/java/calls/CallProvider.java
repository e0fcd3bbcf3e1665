package calls;

/**
 * Makes calls on a channel once it is ready: channelTask gives the channel, queue the worker.
 */
public class CallProvider {
    public Object channelTask;
    /**
     * Each provider gets its own new worker queue, not a shared one.
     */
    public Object queue = new workers.WorkerQueue();
}
