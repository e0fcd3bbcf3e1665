package render;

/**
 * Processes camera surfaces with its renderer.
 */
public class SurfaceProcessor {
    /**
     * Null until assigned; this class never sets it.
     */
    public Renderer renderer;

    /** Draws the frames of a processor. */
    public interface Renderer {
        void init(Object range, java.util.Map settings);
    }
}
