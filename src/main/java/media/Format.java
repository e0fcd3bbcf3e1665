/*
 * Declares an empty marker interface; it has no methods.
 */
package media;

public interface Format {
}
