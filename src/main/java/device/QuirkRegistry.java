package device;

import androidx.camera.core.impl.Quirks;

import java.util.ArrayList;

/**
 * Mutable static: whoever sets quirks changes them for every reader.
 */
public final class QuirkRegistry {
    /** The quirks of this device; none are known here until they are set. */
    public static Quirks quirks = new Quirks(new ArrayList<>());

    private QuirkRegistry() {
    }
}
