package impl;

/**
 * Told the new values of an observable.
 */
public interface Observer {
}
