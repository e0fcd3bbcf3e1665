/*
 * Checks MapHelper's helpers and the camera host API it registers. The map helpers store every
 * value as a string, and the name lookups turn codes into names. The parsers turn enum names into
 * ints or throw NoSuchFieldException. mergeOptions combines two option sets field by field, and
 * writeFlash turns a flash state into EXIF tags. setUp answers channel calls from a callback,
 * reporting thrown exceptions as reply data.
 */
package camera.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import config.CameraValue;
import config.MetadataKeys;
import config.Options;
import config.OptionsBuilder;
import config.OptionsResult;
import config.PropertyKey;

import exif.ExifWriter;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import modes.ExposureMode;
import modes.FlashMode;
import modes.FocusMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * MapHelper's map, name, option, EXIF and parser helpers, and the camera host API it sets up.
 */
@RunWith(RobolectricTestRunner.class)
public class MapHelperTest {
    @Test
    public void mapAndNameHelpers() {
        HashMap map = new HashMap();
        // putInts stores 3 and 4 as the strings 3 and 4, and putStringAndInt stores now and 7 the
        // same way, so all four map values are strings.
        MapHelper.putInts(3, map, "sortNo", 4, "timestamps");
        MapHelper.putStringAndInt(map, "createTime", "now", 7, "dataLength");
        assertEquals(Map.of("sortNo", "3", "timestamps", "4", "createTime", "now", "dataLength", "7"), map);
        assertEquals("ab", MapHelper.concat("a", "b"));
        assertEquals("1x", MapHelper.appendInt(new StringBuilder(), 1, "x"));
        assertEquals("BleCmdTypeMTU", MapHelper.bleCmdTypeName(7));
        assertEquals("BleConnected", MapHelper.bleStateName(7));
        // A state with no name yields the string null, not a null reference.
        assertEquals("null", MapHelper.bleStateName(99));
        assertEquals("LANDSCAPE_LEFT", MapHelper.orientationName(3));
        assertEquals("V2", MapHelper.versionName(2));
    }

    @Test
    public void parsersFindTheCodeOrThrow() {
        assertEquals(2, MapHelper.parseBrightness("Brightness.dark"));
        // A null haptic type parses to 1 instead of throwing.
        assertEquals(1, MapHelper.parseHapticFeedbackType(null));
        assertEquals(4, MapHelper.parseHapticFeedbackType("HapticFeedbackType.heavyImpact"));
        assertEquals(2, MapHelper.parseSystemSoundType("SystemSoundType.alert"));
        try {
            MapHelper.parseSystemSoundType("beep");
            throw new AssertionError("an unknown sound was taken");
        } catch (Exception expected) {
            assertTrue(expected instanceof NoSuchFieldException);
            // The message names the enum and repeats the rejected input.
            assertEquals("No such SoundType: beep", expected.getMessage());
        }
    }

    @Test
    public void mergedOptionsLetThePartWinFieldByField() {
        ExposureMode exposure = new ExposureMode() { };
        FlashMode flash = new FlashMode() { };
        PropertyKey zoom = Options.ZOOM_LEVEL;
        OptionsBuilder base = OptionsBuilder.create();
        // The merged focus takes exposure from the base and flash from the part. Its mode stays
        // the base's 2 even though the part gives 0. The part's zoom 3 replaces the base's 1.
        base.set(MetadataKeys.FOCUS_MODE, new CameraValue(1), new FocusMode(exposure, null, null, 2));
        base.set(zoom, new CameraValue(1), 1);
        OptionsBuilder part = OptionsBuilder.create();
        part.set(MetadataKeys.FOCUS_MODE, new CameraValue(2), new FocusMode(null, flash, null, 0));
        part.set(zoom, new CameraValue(2), 3);
        OptionsResult merged = MapHelper.mergeOptions(part, base);
        FocusMode focus = (FocusMode) merged.get(MetadataKeys.FOCUS_MODE, null);
        assertSame(exposure, focus.exposureMode);
        assertSame(flash, focus.flashMode);
        assertEquals(2, focus.mode);
        assertEquals(3, merged.get(zoom, null));
        // Two null inputs give OptionsResult.EMPTY itself, and a null base leaves the part's
        // values.
        assertSame(OptionsResult.EMPTY, MapHelper.mergeOptions(null, null));
        assertSame(flash, ((FocusMode) MapHelper.mergeOptions(part, null).get(MetadataKeys.FOCUS_MODE, null)).flashMode);

        Options options = new Options();
        // Only rotation is set, so zoom reads 0 and torch reads false.
        options.values.put(Options.ROTATION, 90);
        assertEquals(90, MapHelper.getRotation(options));
        assertEquals(0, MapHelper.getZoom(options));
        assertEquals(false, MapHelper.isTorchEnabled(options));
    }

    @Test
    public void flashStateBecomesExifTags() {
        ExifWriter fired = new ExifWriter();
        // State 4 writes LightSource 4 and Flash 1, and state 2 writes only Flash 32. States 1 and
        // 9 write nothing.
        MapHelper.writeFlash(() -> 4, fired);
        assertEquals(Map.of("LightSource", "4", "Flash", "1"), fired.tags);
        ExifWriter none = new ExifWriter();
        MapHelper.writeFlash(() -> 2, none);
        assertEquals(Map.of("Flash", "32"), none.tags);
        ExifWriter unknown = new ExifWriter();
        MapHelper.writeFlash(() -> 1, unknown);
        MapHelper.writeFlash(() -> 9, unknown);
        assertTrue(unknown.tags.isEmpty());
    }

    @Test
    public void cameraHostApiAnswersThroughItsCallbackOrWithAnError() {
        DartExecutor dart = new DartExecutor();
        // getCameraInfo answers with the id plus 100 and getCameraControl throws, so both reply
        // shapes are covered.
        MapHelper.setUp(dart, new plugin.CameraCallback() {
            @Override
            public Long getCameraInfo(Long identifier) {
                return identifier + 100;
            }

            @Override
            public Long getCameraControl(Long identifier) {
                throw new IllegalStateException("no camera " + identifier);
            }
        });
        List<Object> replies = new ArrayList<>();
        MethodChannel.Result result = new MethodChannel.Result() {
            @Override
            public void success(Object reply) {
                replies.add(reply);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                replies.add(errorCode);
            }

            @Override
            public void notImplemented() {
                replies.add("not implemented");
            }
        };
        // The Integer 5 is taken as an id and answered as 105 in a one-element list. The thrown
        // exception arrives through success, not error, as a list of its string form, its simple
        // class name and null.
        dart.callFromDart("dev.flutter.pigeon.CameraHostApi.getCameraInfo", new MethodCall("message", List.of(5)), result);
        dart.callFromDart("dev.flutter.pigeon.CameraHostApi.getCameraControl", new MethodCall("message", List.of(7L)), result);
        assertEquals(List.of(List.of(105L), java.util.Arrays.asList("java.lang.IllegalStateException: no camera 7", "IllegalStateException", null)), replies);
    }
}
