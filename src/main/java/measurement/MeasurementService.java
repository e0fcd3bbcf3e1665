package measurement;

import android.content.Context;

import settings.Settings;

import time.TimeSource;

/**
 * The measurement service and its components.
 */
public final class MeasurementService {
    /**
     * These fields stay null until set; check them before use.
     */
    public Config config;
    public Storage storage;
    public Utils utils;
    public Scheduler scheduler;
    public Context context;
    public TimeSource timeSource;
    public Settings settings;
    public Logger logger;

    /** Throws when the component was never created. */
    public static void checkInitialized(Object component) {
        // This and checkActive test the same thing, null only, and throw the same message.
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    /** Throws when the component is not there to use. */
    public static void checkActive(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
