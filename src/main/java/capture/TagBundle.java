package capture;

/**
 * Tags attached to a capture; EMPTY holds none.
 */
public final class TagBundle {
    public static final TagBundle EMPTY = new TagBundle();
}
