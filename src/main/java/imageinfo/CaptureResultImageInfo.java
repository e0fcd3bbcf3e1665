package imageinfo;

/**
 * The image information a tagged capture result gives.
 */
public class CaptureResultImageInfo implements core.ImageInfo {
    public final metadata.TaggedCaptureResult result;

    public CaptureResultImageInfo(metadata.TaggedCaptureResult result) {
        this.result = result;
    }

    @Override
    public long getTimestamp() {
        return this.result.timestamp;
    }
}
