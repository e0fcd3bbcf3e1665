package remote;

/**
 * Sends requests to the server through its channel.
 */
public class Datastore {
    public support.RemoteSerializer serializer = new support.RemoteSerializer();
    public RemoteChannel channel = new RemoteChannel();
    /**
     * Its own worker queue, separate from the one its channel creates.
     */
    public workers.WorkerQueue workerQueue = new workers.WorkerQueue();
}
