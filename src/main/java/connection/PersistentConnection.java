package connection;

import database.CancelDisconnectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The database's connection to its server; requests wait in disconnectQueue while it cannot take
 * writes. The server side is not rebuilt: a request that can go out is kept in sent.
 */
public class PersistentConnection {
    public final List disconnectQueue = new ArrayList();
    public final List sent = new ArrayList();
    public boolean connected;
    public boolean idle;

    public boolean canSendWrites() {
        // Only connected decides; idle has no effect on whether writes go out.
        return this.connected;
    }

    public void sendOnDisconnect(String action, List path, Object data, CancelDisconnectListener onComplete) {
        // Recorded in sent, not in disconnectQueue, so it does not count toward idleness.
        this.sent.add(new OutstandingDisconnect(action, path, data, onComplete));
    }

    /** The connection is idle when nothing waits. */
    public void doIdleCheck() {
        // Only disconnectQueue counts; entries in sent do not keep the connection busy.
        this.idle = this.disconnectQueue.isEmpty();
    }
}
