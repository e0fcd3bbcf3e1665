package app.core.compat;

/**
 * The size of an image.
 */
public interface ImageSize {
}
