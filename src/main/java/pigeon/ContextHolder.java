package pigeon;

/**
 * The context a host API uses.
 */
public class ContextHolder {
    /**
     * Public and mutable; this class never assigns it, so it stays null until set.
     */
    public android.content.Context context;
}
