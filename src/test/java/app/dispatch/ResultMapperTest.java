/*
 * Checks what ResultMapper returns for each integer kind passed to its constructor, and checks the
 * option values that SessionDefaults holds. The encoder lookup first registers a fake codec with
 * Robolectric's codec list shadow, so the lookup result depends on that registration. The other
 * kinds are fed plain lists and strings.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import config.CaptureConfig;
import config.OutputConfig;
import config.RangeConfig;
import config.UseCaseConfig;

import encoder.EncoderConfig;
import encoder.VideoEncoderInfo;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;

import resolution.ResolutionSelector;

@RunWith(RobolectricTestRunner.class)
public class ResultMapperTest {
    @Test
    public void encoderLookupMapsToItsInfoOrToNull() {
        // Builds one encoder capabilities entry per MIME type, so the single codec registered
        // below offers both VP8 and VP9 with the surface color format.
        List<MediaCodecInfo.CodecCapabilities> types = new java.util.ArrayList<>();
        for (String type : List.of(MediaFormat.MIMETYPE_VIDEO_VP8, MediaFormat.MIMETYPE_VIDEO_VP9)) {
            types.add(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(MediaFormat.createVideoFormat(type, 640, 480))
                    .setIsEncoder(true).setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface}).build());
        }
        // Registers the codec with the shadow list, so any lookup made after this line can find
        // it.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.vpx.encoder").setIsEncoder(true).setCapabilities(types.toArray(new MediaCodecInfo.CodecCapabilities[0])).build());
        // Kind 1 maps an EncoderConfig to a VideoEncoderInfo. VP9 matches the codec registered
        // above, so the info carries that codec's name and the requested MIME type.
        VideoEncoderInfo info = (VideoEncoderInfo) new ResultMapper(1).apply(new EncoderConfig(MediaFormat.MIMETYPE_VIDEO_VP9));
        assertEquals("test.vpx.encoder", info.codecInfo.getName());
        assertEquals(MediaFormat.MIMETYPE_VIDEO_VP9, info.mimeType);
        // HEVC is not among the registered codec's types, so this lookup gives null instead of
        // throwing.
        assertNull(new ResultMapper(1).apply(new EncoderConfig(MediaFormat.MIMETYPE_VIDEO_HEVC)));
    }

    @Test
    public void otherKindsMapAsWritten() {
        // Kind 4 gives true for a list that holds a true and false for an empty list. For the same
        // string, kind 2 gives true, kind 5 gives false and kind 0 gives null.
        assertEquals(true, new ResultMapper(4).apply(List.of(false, true)));
        assertEquals(false, new ResultMapper(4).apply(List.of()));
        assertEquals(true, new ResultMapper(2).apply("x"));
        assertEquals(false, new ResultMapper(5).apply("x"));
        assertNull(new ResultMapper(0).apply("x"));
    }

    @Test
    public void captureDefaultsHoldTheValuesTheySet() {
        // Uses a raw Map because the options hold values of different types: the priority is 4,
        // the aspect ratio and format are both 0, and the dynamic range is the default.
        Map options = SessionDefaults.defaults.options.options;
        assertEquals(4, options.get(UseCaseConfig.PRIORITY));
        assertEquals(0, options.get(OutputConfig.ASPECT_RATIO));
        assertEquals(0, options.get(CaptureConfig.FORMAT));
        assertEquals(DynamicRangeInfo.DEFAULT, options.get(RangeConfig.DYNAMIC_RANGE));
        // The resolution selector is stored as a plain object, so it is cast before its mode is
        // read.
        assertEquals(0, ((ResolutionSelector) options.get(OutputConfig.RESOLUTION_SELECTOR)).mode);
    }
}
