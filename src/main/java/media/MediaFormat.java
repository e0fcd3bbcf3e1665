package media;

/**
 * A media format: n is its sample MIME type.
 */
public class MediaFormat {
    public String n;
}
