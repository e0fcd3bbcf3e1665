package rpc;

/**
 * The context that runs a channel's callbacks one at a time.
 */
public final class SyncContext {
}
