package rpcimpl;

import rpc.ProxyLookup;

/**
 * Finds no proxy: connections go direct.
 */
public final class DefaultProxyLookup implements ProxyLookup {
}
