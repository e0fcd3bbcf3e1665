package listeners;

/**
 * Holds a listener until its event.
 */
public final class ListenerHolder {
    /**
     * It is untyped, so a reader must cast it to the listener it expects.
     */
    public Object listener;
}
