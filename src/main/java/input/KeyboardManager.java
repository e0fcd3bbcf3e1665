package input;

/**
 * Hands key events to its responders.
 */
public class KeyboardManager {
    public Object responders;
}
