package streaming;

/**
 * A request a streaming client loads.
 */
public class ClientRequest implements loaders.Loadable {
}
