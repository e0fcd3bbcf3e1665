/*
 * Hands out components by return type: a Context, TimeSource, Settings, Logger and Scheduler.
 */
package measurement;

import android.content.Context;

import settings.Settings;

import time.TimeSource;

/**
 * Hands out the measurement service's components.
 */
public interface ServiceProvider {
    Context getAccessFlags();

    TimeSource getName();

    Settings getSignature();

    Logger AppendString();

    Scheduler AppendChar();
}
