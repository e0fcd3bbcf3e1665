/*
 * Checks which of the two booleans that QuirkFlags exposes, autoFlashWorkaround and
 * snapshotWorkaround, turn on for a given mode number and set of quirks. It also checks that
 * PreviewDefaults picks up a recording quirk from the static QuirkRegistry. Some cases read only
 * the quirks passed in, while others also depend on what the registry holds. The tests that
 * reassign QuirkRegistry.quirks therefore rely on the saved value being put back after each test.
 */
package app.camera.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import androidx.camera.camera2.internal.compat.quirk.AutoFlashUnderExposedQuirk;
import androidx.camera.camera2.internal.compat.quirk.CaptureIntentPreviewQuirk;
import androidx.camera.camera2.internal.compat.quirk.CrashWhenTakingPhotoWithAutoFlashAEModeQuirk;
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailWithAutoFlashQuirk;
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailedForVideoSnapshotQuirk;
import androidx.camera.camera2.internal.compat.quirk.RepeatingStreamConstraintForVideoRecordingQuirk;
import androidx.camera.core.impl.Quirks;

import device.QuirkRegistry;

import java.util.List;

import org.junit.After;
import org.junit.Test;

public class QuirkFlagsTest {
    /**
     * Captured when each test instance is built, before any test body reassigns the shared static
     * registry.
     */
    private final Quirks registered = QuirkRegistry.quirks;

    @After
    public void restoreRegistry() {
        QuirkRegistry.quirks = registered;
    }

    /**
     * Packs both flags into one list, autoFlash first and snapshot second, so a single assertion
     * covers the pair.
     */
    private static List<Boolean> flags(Quirks quirks, int mode) {
        QuirkFlags flags = new QuirkFlags(quirks, mode);
        return List.of(flags.autoFlashWorkaround, flags.snapshotWorkaround);
    }

    @Test
    public void eachModeReadsItsQuirks() {
        Quirks none = new Quirks(List.of());
        assertEquals(List.of(false, false), flags(none, 1));
        assertEquals(List.of(false, false), flags(none, 2));
        assertEquals(List.of(false, false), flags(none, 0));

        assertEquals(List.of(true, false), flags(new Quirks(List.of(new AutoFlashUnderExposedQuirk())), 1));
        // In mode 2, a CaptureIntentPreviewQuirk whose method returns false raises neither flag.
        // One returning true raises autoFlashWorkaround even when a declining one comes first in
        // the list.
        CaptureIntentPreviewQuirk declines = () -> false;
        CaptureIntentPreviewQuirk asks = () -> true;
        assertEquals(List.of(false, true), flags(new Quirks(List.of(declines, new ImageCaptureFailedForVideoSnapshotQuirk())), 2));
        assertEquals(List.of(true, false), flags(new Quirks(List.of(declines, asks)), 2));

        // Mode 0 takes this registry quirk together with the passed
        // ImageCaptureFailWithAutoFlashQuirk and yields true, true. Mode 1 with the same inputs
        // yields false, false.
        QuirkRegistry.quirks = new Quirks(List.of(new CrashWhenTakingPhotoWithAutoFlashAEModeQuirk()));
        assertEquals(List.of(true, true), flags(new Quirks(List.of(new ImageCaptureFailWithAutoFlashQuirk())), 0));
        assertEquals(List.of(false, false), flags(new Quirks(List.of(new ImageCaptureFailWithAutoFlashQuirk())), 1));
    }

    @Test
    public void previewDefaultsReadTheRegistrysRecordingQuirk() {
        // Relies on the registry captured at the start holding no
        // RepeatingStreamConstraintForVideoRecordingQuirk. The second instance, built after the
        // reassignment, returns the very quirk object placed in the registry.
        assertNull(new PreviewDefaults().recordingQuirk);
        RepeatingStreamConstraintForVideoRecordingQuirk quirk = new RepeatingStreamConstraintForVideoRecordingQuirk();
        QuirkRegistry.quirks = new Quirks(List.of(quirk));
        assertSame(quirk, new PreviewDefaults().recordingQuirk);
        assertEquals(320, PreviewDefaults.FALLBACK_SIZE.getWidth());
    }
}
