package app.state;

/**
 * The "no parent state" sentinel, AbsSavedState.EMPTY_STATE.
 */
public final class EmptyState extends AbsSavedState {
    /**
     * Holds no state of its own; it only marks that there is no parent state.
     */
    public EmptyState() {
        super();
    }
}
