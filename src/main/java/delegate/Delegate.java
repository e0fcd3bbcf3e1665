package delegate;

/**
 * The object a dispatcher delegates to.
 */
public interface Delegate {
}
