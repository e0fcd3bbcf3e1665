package callbacks;

/**
 * Told to go on.
 */
public interface ContinueListener {
    /**
     * Takes no arguments; the listener decides what going on means.
     */
    void onContinue();
}
