package rpc;

/**
 * A part of a name resolver's arguments.
 */
public interface ProxyLookup {
}
