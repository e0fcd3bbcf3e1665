package aggregation;

/**
 * A document field by its dotted path.
 */
public final class FieldRef {
    public final String path;

    public FieldRef(String path) {
        this.path = path;
    }

    /**
     * The path is kept as given; the dots are not split here.
     */
    public static FieldRef of(String dottedPath) {
        return new FieldRef(dottedPath);
    }
}
