package states;

/**
 * Names of the encoder's states as stored: 1 is the first state and 0 stands for null.
 */
public final class StateNames {
    /**
     * The index is the stored value, so entries must stay in this order.
     */
    private static final String[] NAMES = {"null", "CONFIGURED", "STARTED", "PAUSED", "STOPPING", "PENDING_START",
            "PENDING_START_PAUSED", "PENDING_RELEASE", "ERROR", "RELEASED"};

    private StateNames() {
    }

    /** The state's name; "null" for 0 or any value that names no state. */
    public static String describe(int state) {
        // Negative values also give "null"; 3 gives PAUSED and 10 gives "null".
        return state > 0 && state < NAMES.length ? NAMES[state] : "null";
    }

    private static final String[] SESSION_NAMES = {"null", "UNINITIALIZED", "INITIALIZED", "GET_SURFACE", "OPENING", "OPENED",
            "CLOSED", "RELEASING", "RELEASED"};

    /** The name of a capture session state as stored; "null" for 0 or any value that names none. */
    public static String sessionState(int state) {
        // Same rule: 5 gives OPENED, and 9 or more gives "null".
        return state > 0 && state < SESSION_NAMES.length ? SESSION_NAMES[state] : "null";
    }
}
