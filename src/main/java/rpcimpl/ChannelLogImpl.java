package rpcimpl;

import rpc.ChannelLog;

/**
 * A channel log.
 */
public final class ChannelLogImpl implements ChannelLog {
}
