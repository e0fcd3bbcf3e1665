/*
 * Holds one on-disconnect request's action, path, data and completion listener as final fields;
 * PersistentConnection.sendOnDisconnect builds one from its four arguments and adds it to sent.
 */
package connection;

import database.CancelDisconnectListener;

import java.util.List;

/**
 * An on-disconnect request waiting for the connection to take writes.
 */
public final class OutstandingDisconnect {
    public final String action;
    public final List path;
    public final Object data;
    public final CancelDisconnectListener onComplete;

    public OutstandingDisconnect(String action, List path, Object data, CancelDisconnectListener onComplete) {
        this.action = action;
        this.path = path;
        this.data = data;
        this.onComplete = onComplete;
    }
}
