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
        MediaCodecInfo avc = MediaCodecInfoBuilder.newBuilder().setName("test.avc.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 640, 480))
                        .setIsEncoder(true).setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface}).build())
                .build();
        ShadowMediaCodecList.addCodec(avc);
        VideoEncoderInfo info = (VideoEncoderInfo) new ResultMapper(1).apply(new EncoderConfig(MediaFormat.MIMETYPE_VIDEO_AVC));
        assertEquals("test.avc.encoder", info.codecInfo.getName());
        assertEquals(MediaFormat.MIMETYPE_VIDEO_AVC, info.mimeType);
        assertNull(new ResultMapper(1).apply(new EncoderConfig(MediaFormat.MIMETYPE_VIDEO_HEVC)));
    }

    @Test
    public void otherKindsMapAsWritten() {
        assertEquals(true, new ResultMapper(4).apply(List.of(false, true)));
        assertEquals(false, new ResultMapper(4).apply(List.of()));
        assertEquals(true, new ResultMapper(2).apply("x"));
        assertEquals(false, new ResultMapper(5).apply("x"));
        assertNull(new ResultMapper(0).apply("x"));
    }

    @Test
    public void captureDefaultsHoldTheValuesTheySet() {
        Map options = SessionDefaults.defaults.options.options;
        assertEquals(4, options.get(UseCaseConfig.PRIORITY));
        assertEquals(0, options.get(OutputConfig.ASPECT_RATIO));
        assertEquals(0, options.get(CaptureConfig.FORMAT));
        assertEquals(DynamicRangeInfo.DEFAULT, options.get(RangeConfig.DYNAMIC_RANGE));
        assertEquals(0, ((ResolutionSelector) options.get(OutputConfig.RESOLUTION_SELECTOR)).mode);
    }
}
