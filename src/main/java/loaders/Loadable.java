package loaders;

/**
 * A piece of work a loader runs.
 */
public interface Loadable {
}
