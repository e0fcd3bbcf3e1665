/*
 * Finds an encoder by walking the device's regular codec list in its own order and returning the
 * first encoder whose supported types match the config's MIME type, ignoring case.
 */
package encoder;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

public final class EncoderLookup {
    private EncoderLookup() {
    }

    /** The device's first encoder for the config's MIME type. */
    public static MediaCodecInfo resolve(EncoderConfig config) throws InvalidConfigException {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(config.mimeType)) {
                    return info;
                }
            }
        }
        // Also reached when the list holds no encoders at all.
        throw new InvalidConfigException("No encoder found for " + config.mimeType);
    }
}
