/*
 * Derives two workaround flags from device quirks, choosing which quirks to consult by the mode
 * passed to the constructor; nothing in this class changes the flags after construction.
 */
package app.camera.compat;

import androidx.camera.core.impl.Quirks;

import androidx.camera.camera2.internal.compat.quirk.AutoFlashUnderExposedQuirk;
import androidx.camera.camera2.internal.compat.quirk.CaptureIntentPreviewQuirk;
import androidx.camera.camera2.internal.compat.quirk.CrashWhenTakingPhotoWithAutoFlashAEModeQuirk;
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailWithAutoFlashQuirk;
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailedForVideoSnapshotQuirk;

import device.QuirkRegistry;

import java.util.Iterator;

public final class QuirkFlags
{
    public final boolean autoFlashWorkaround;
    public boolean snapshotWorkaround;
    
    /**
     * Mode 1 checks only the auto-flash under-exposure quirk, mode 2 the capture-intent and
     * video-snapshot quirks, and every other mode, including 0, the auto-flash failure and crash
     * quirks.
     */
    public QuirkFlags(final Quirks quirks, final int mode) {
        super();
        switch (mode) {
            case 1: {
                this.snapshotWorkaround = false;
                this.autoFlashWorkaround = quirks.get(AutoFlashUnderExposedQuirk.class) != null;
                return;
            }
            case 2: {
                // The flag becomes true as soon as any capture-intent quirk reports its preview
                // workaround; the loop stops at the first such quirk, so an empty list leaves it
                // false.
                final Iterator iterator = quirks.getAll(CaptureIntentPreviewQuirk.class).iterator();
                boolean previewWorkaround = false;
                while (iterator.hasNext()) {
                    if (((CaptureIntentPreviewQuirk)iterator.next()).workaroundByCaptureIntentPreview()) {
                        previewWorkaround = true;
                        break;
                    }
                }
                this.autoFlashWorkaround = previewWorkaround;
                this.snapshotWorkaround = quirks.contains(ImageCaptureFailedForVideoSnapshotQuirk.class);
                return;
            }
            default: {
                this.autoFlashWorkaround = quirks.contains(ImageCaptureFailWithAutoFlashQuirk.class);
                // Unlike the other cases, this reads the global quirk registry rather than the
                // quirks argument.
                this.snapshotWorkaround = QuirkRegistry.quirks.get(CrashWhenTakingPhotoWithAutoFlashAEModeQuirk.class) != null;
                return;
            }
        }
    }
}
