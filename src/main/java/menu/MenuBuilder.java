package menu;

/**
 * A menu and the callback told of its changes.
 */
public final class MenuBuilder {
    /**
     * Null until assigned; it receives this builder on each mode change.
     */
    public MenuCallback callback;
}
