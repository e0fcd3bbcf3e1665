package remote;

/**
 * The channel to the server: its call provider and worker.
 */
public class RemoteChannel {
    /**
     * Each channel creates its own call provider and worker queue.
     */
    public calls.CallProvider callProvider = new calls.CallProvider();
    public workers.WorkerQueue workerQueue = new workers.WorkerQueue();
}
