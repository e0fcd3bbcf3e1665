package core;

/**
 * How a surface was used: 0 used, 1 not used; with the surface.
 */
public class SurfaceResult {
    public final int code;
    public final android.view.Surface surface;

    /**
     * Neither the code nor the surface is checked on construction.
     */
    public SurfaceResult(int code, android.view.Surface surface) {
        this.code = code;
        this.surface = surface;
    }
}
