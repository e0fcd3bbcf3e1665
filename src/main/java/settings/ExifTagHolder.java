package settings;

/**
 * Holds EXIF tags.
 */
public interface ExifTagHolder {
}
