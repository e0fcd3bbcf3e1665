// Stand-in for CameraX's CaptureIntentPreviewQuirk (outside code): quirks that may ask for the
// preview capture intent as a workaround.
package androidx.camera.camera2.internal.compat.quirk;

public interface CaptureIntentPreviewQuirk {
    boolean workaroundByCaptureIntentPreview();
}
