package textfield;

/**
 * Listens on a text field's end icon for its delegate.
 */
public final class EndIconListener {
    /**
     * The delegate the listener reports to; null until set.
     */
    public Object delegate;
}
