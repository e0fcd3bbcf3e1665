package states;

/**
 * Names of the encoder's states as stored: 1 is the first state and 0 stands for null.
 */
public final class StateNames {
    private static final String[] NAMES = {"null", "CONFIGURED", "STARTED", "PAUSED", "STOPPING", "PENDING_START",
            "PENDING_START_PAUSED", "PENDING_RELEASE", "ERROR", "RELEASED"};

    private StateNames() {
    }

    /** The state's name; "null" for 0 or any value that names no state. */
    public static String describe(int state) {
        return state > 0 && state < NAMES.length ? NAMES[state] : "null";
    }
}
