package media;

/**
 * Renderer capability flags.
 */
public class RendererCapabilities {
    /** Packs format support, adaptive, tunneling and hardware support into one int. */
    public static int create(int formatSupport, int adaptiveSupport, int tunnelingSupport, int hardwareSupport) {
        // Example: create(4, 2, 1, 1) is 4 | 16 | 32 | 64 = 116.
        return formatSupport | adaptiveSupport << 3 | tunnelingSupport << 5 | hardwareSupport << 6;
    }
}
