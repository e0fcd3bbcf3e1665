package app.visit;

import app.keys.EntryKey;

/**
 * Visits (key, value) pairs; the third argument is the visitor's state, and the result the next one.
 */
public interface PairVisitor {
    /**
     * Passing state through each call lets a visit fold values without needing fields.
     */
    Object visit(EntryKey key, Object value, Object state);
}
