package media;

/**
 * A media format: its sample MIME type.
 */
public class MediaFormat {
    /**
     * May be null; MimeTypes.isImage treats null as not an image.
     */
    public String sampleMimeType;
}
