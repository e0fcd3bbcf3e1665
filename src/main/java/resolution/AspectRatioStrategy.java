package resolution;

/**
 * Which aspect ratio a use case prefers.
 */
public final class AspectRatioStrategy {
    /**
     * One shared instance; the class has no fields.
     */
    public static final AspectRatioStrategy DEFAULT = new AspectRatioStrategy();
}
