package resolution;

/**
 * Which output size a use case prefers.
 */
public final class ResolutionStrategy {
    /**
     * One shared instance; the class has no fields.
     */
    public static final ResolutionStrategy DEFAULT = new ResolutionStrategy();
}
