/*
 * Supplies a 320 by 240 fallback size and a default stream configuration, both built once when the
 * class loads, and captures the recording quirk from the shared registry in each new instance.
 */
package app.camera.compat;

import stream.StreamConfig;

import android.util.Size;

import androidx.camera.camera2.internal.compat.quirk.RepeatingStreamConstraintForVideoRecordingQuirk;

import device.QuirkRegistry;

public final class PreviewDefaults
{
    public static final StreamConfig DEFAULT_STREAM_CONFIG;
    public static final Size FALLBACK_SIZE;
    public final RepeatingStreamConstraintForVideoRecordingQuirk recordingQuirk;
    
    static {
        FALLBACK_SIZE = new Size(320, 240);
        DEFAULT_STREAM_CONFIG = new StreamConfig(false);
    }
    
    public PreviewDefaults() {
        super();
        this.recordingQuirk = QuirkRegistry.quirks.get(RepeatingStreamConstraintForVideoRecordingQuirk.class);
    }
}
