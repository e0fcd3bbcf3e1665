package transition;

import android.view.View;

/**
 * A pending change to a fragment's view: the fragment, and the visibility state it ends in
 * (1 removed, 2 visible, 3 gone, 4 invisible).
 */
public final class Operation {
    public final Fragment fragment;
    /**
     * One of 1 to 4 as listed above; no range check is made.
     */
    public final int finalState;

    public Operation(Fragment fragment, int finalState) {
        this.fragment = fragment;
        this.finalState = finalState;
    }

    /** The fragment an operation works on; view is null while it has none. */
    public static final class Fragment {
        /**
         * null until the fragment has a view, so check before use.
         */
        public View view;
    }
}
