package support;

/**
 * Processes two camera surfaces with one renderer.
 */
public class DualSurfaceProcessor {
    /**
     * One renderer serves both surfaces, so it is held here and not per surface.
     */
    public render.SurfaceProcessor.Renderer renderer;
}
