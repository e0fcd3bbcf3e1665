package impl;

/**
 * A value source observers register with.
 */
public interface Observable {
    void addListener(java.util.concurrent.Executor executor, Observer observer);

    /**
     * Takes no executor; an observer is found by itself alone.
     */
    void removeListener(Observer observer);
}
