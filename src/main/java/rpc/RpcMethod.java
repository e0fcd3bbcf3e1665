package rpc;

/**
 * A method of the server.
 */
public class RpcMethod {
    /**
     * Stored as given; the name is not checked.
     */
    public final String name;

    public RpcMethod(String name) {
        this.name = name;
    }
}
