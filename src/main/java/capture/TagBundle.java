package capture;

/**
 * Tags attached to a capture; EMPTY holds none.
 */
public final class TagBundle {
    /**
     * Shared by all callers; it holds a mutable HashMap, so a change is seen by every user.
     */
    public static final TagBundle EMPTY = new TagBundle(new java.util.HashMap());

    public final java.util.Map tags;

    public TagBundle(java.util.Map tags) {
        this.tags = tags;
    }
}
