/*
 * Bundles four values that are fixed in the constructor: an aspect ratio strategy, a resolution
 * strategy, a filter and an int mode.
 */
package resolution;

/**
 * How a use case's output size is chosen.
 */
public final class ResolutionSelector {
    public final AspectRatioStrategy aspectRatioStrategy;
    public final ResolutionStrategy resolutionStrategy;
    public final Object filter;
    public final int mode;

    public ResolutionSelector(AspectRatioStrategy aspectRatioStrategy, ResolutionStrategy resolutionStrategy, Object filter, int mode) {
        this.aspectRatioStrategy = aspectRatioStrategy;
        this.resolutionStrategy = resolutionStrategy;
        this.filter = filter;
        this.mode = mode;
    }
}
