package text;

/**
 * Takes processed text.
 */
public interface TextReceiver {
    /**
     * Receives the processed text together with two further strings from the sender.
     */
    void accept(String text, String first, String second);
}
