package service;

/**
 * Something started and closed, in an order given by its priority.
 */
public interface Startable {
    void start();

    void close();

    /**
     * Only the value is given here; callers decide which end goes first.
     */
    int getPriority();
}
