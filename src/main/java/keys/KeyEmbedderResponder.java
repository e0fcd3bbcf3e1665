package keys;

/**
 * Keeps the keys held down, by physical key.
 */
public class KeyEmbedderResponder implements KeyResponder {
    public final java.util.HashMap pressedKeys = new java.util.HashMap();
}
