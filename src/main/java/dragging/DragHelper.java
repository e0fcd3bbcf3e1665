package dragging;

/**
 * Moves a dragged view to where it settles.
 */
public interface DragHelper {
    /** Moves one step; true while still settling. */
    boolean continueSettling();
}
