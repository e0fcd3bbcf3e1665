package observers;

/**
 * Takes a loader's results: set on the main thread, posted from others.
 */
public interface LoadListener {
    /**
     * Main thread only; other threads use postValue.
     */
    void setValue(Object value);

    void postValue(Object value);
}
