package connectivity;

import result.ResultHolder;

/**
 * A channel that sends named results to Dart.
 */
public interface ResultChannel {
    /**
     * Each result goes under its name, so Dart can tell results apart.
     */
    void send(String name, ResultHolder holder);
}
