package plugin;

/**
 * A tag value of a focus mode.
 */
public interface TagValue {
}
