// Stand-in for CameraX's ExtraSupportedSurfaceCombinationsQuirk (outside code): a device quirk, present or not.
package androidx.camera.camera2.internal.compat.quirk;

public class ExtraSupportedSurfaceCombinationsQuirk {
}
