package output;

/**
 * Takes EXIF tags.
 */
public interface ExifSink {
    /**
     * Writes one tag's int value into the given holder.
     */
    void write(settings.ExifTagHolder holder, int tag, int value);
}
