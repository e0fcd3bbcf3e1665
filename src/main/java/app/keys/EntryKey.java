package app.keys;

/**
 * The key of a collected (key, value) pair.
 */
public interface EntryKey {
}
