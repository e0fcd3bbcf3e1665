/*
 * Static helpers for a camera plugin: they read typed settings out of Options objects, merge two
 * option sources key by key with special handling for the focus-mode entry, register two
 * message-channel handlers on a BinaryMessenger, write flash data into EXIF attributes, and
 * translate between small integer codes and their display names. mergeOptions calls mergeFocusMode
 * once per key of its first argument, so that argument's entries override the second's. The name
 * lookups return the string "null" or throw for codes they do not list, and the parse methods
 * throw an undeclared NoSuchFieldException when no name matches.
 */
package camera.flutter;

import config.CameraConfig;
import config.CameraInfo;
import config.CameraValue;
import config.CameraCaptureResult;
import config.MetadataKeys;
import config.OptionKeys;
import config.Options;
import config.OptionsBuilder;
import config.OptionsHolder;
import config.OptionsResult;
import config.OptionsSource;
import config.PropertyKey;
import config.SizeInfo;

import output.ExifSink;

import plugin.CameraCallback;
import plugin.CameraResultHandler;
import plugin.TagValue;

import exif.ExifWriter;

import messaging.CameraCodec;

import systemchannels.BasicChannel;
import io.flutter.plugin.common.BinaryMessenger;

import modes.ExposureMode;
import modes.FlashMode;
import modes.FocusMode;

import settings.ExifTagHolder;
import settings.MutableSettings;

import logging.BleUtils;


import app.dispatch.RangeValue;
import app.messaging.ValueHolder;
import app.core.compat.ImageSize;
import app.core.compat.OpcodeTable;

import android.util.Range;

import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

public abstract class MapHelper {
    /**
     * Appends to the caller's builder, so the builder keeps the added text, and returns the
     * builder's full content, not just the new part; with a builder already holding "w=", value
     * 640 and suffix "px" give "w=640px".
     */
    public static String appendInt(StringBuilder builder, int value, String suffix) {
        StringBuilder sb = builder.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Like appendInt, the returned string includes whatever the builder held before first.
     */
    public static String appendPair(StringBuilder builder, String first, String second) {
        StringBuilder sb = builder.append(first);
        sb.append(second);
        return sb.toString();
    }

    /**
     * Both ints are stored as decimal strings. If firstKey equals secondKey, the second value
     * replaces the first.
     */
    public static void putInts(int firstValue, HashMap map, String firstKey, int secondValue, String secondKey) {
        map.put(firstKey, String.valueOf(firstValue));
        map.put(secondKey, String.valueOf(secondValue));
    }

    /**
     * The int is stored as its decimal string, so every value placed in the map is a String; if
     * the two keys are equal, the int's string wins.
     */
    public static void putStringAndInt(HashMap map, String stringKey, String stringValue, int intValue, String intKey) {
        map.put(stringKey, stringValue);
        map.put(intKey, String.valueOf(intValue));
    }

    /**
     * Returns OptionsResult.EMPTY only when both sources are null; otherwise the builder is seeded
     * from otherOptions, or starts empty, and each key of partOptions is written over it, so
     * partOptions wins wherever both hold a key.
     */
    public static OptionsResult mergeOptions(OptionsSource partOptions, OptionsSource otherOptions) {
        OptionsBuilder makeMutable;
        if (partOptions == null && otherOptions == null) {
            return OptionsResult.EMPTY;
        }
        if (otherOptions != null) {
            makeMutable = OptionsBuilder.from(otherOptions);
        } else {
            makeMutable = OptionsBuilder.create();
        }
        if (partOptions != null) {
            Set<PropertyKey> keySet = partOptions.keys();
            for (PropertyKey key : keySet) {
                // Arguments go in as (builder, otherOptions, partOptions), so inside
                // mergeFocusMode optionsSource2 is partOptions and optionsSource is otherOptions.
                mergeFocusMode(makeMutable, otherOptions, partOptions, key);
            }
        }
        return OptionsResult.of(makeMutable);
    }

    /**
     * Every key except FOCUS_MODE is copied from optionsSource2 with its value and object as they
     * are; optionsSource only matters for the focus-mode entry and may be null, while
     * optionsSource2 must not be.
     */
    public static void mergeFocusMode(OptionsBuilder optionsBuilder, OptionsSource optionsSource, OptionsSource optionsSource2, PropertyKey propertyKey) {
        if (Objects.equals(propertyKey, MetadataKeys.FOCUS_MODE)) {
            FocusMode focusMode = (FocusMode) optionsSource2.get(propertyKey, null);
            FocusMode focusMode2 = optionsSource == null ? null : (FocusMode) optionsSource.get(propertyKey, null);
            // The stored CameraValue always comes from optionsSource2, even when the merged
            // FocusMode is taken whole from optionsSource.
            CameraValue value = optionsSource2.getValue(propertyKey);
            FocusMode focusMode3 = focusMode;
            // If optionsSource2 has no FocusMode, optionsSource's is used as it stands, which may
            // itself be null; if only optionsSource2 has one, focusMode3 keeps it unchanged.
            if (focusMode3 == null) {
                focusMode3 = focusMode2;
            } else if (focusMode2 != null) {
                // values set in optionsSource2 override those of optionsSource
                MutableSettings mutableSettings = new MutableSettings();
                mutableSettings.exposureMode = focusMode2.exposureMode;
                mutableSettings.flashMode = focusMode2.flashMode;
                mutableSettings.tagValue = focusMode2.tagValue;
                mutableSettings.mode = focusMode2.mode;
                if (focusMode.exposureMode != null) {
                    mutableSettings.exposureMode = focusMode.exposureMode;
                }
                if (focusMode.flashMode != null) {
                    mutableSettings.flashMode = focusMode.flashMode;
                }
                if (focusMode.tagValue != null) {
                    mutableSettings.tagValue = focusMode.tagValue;
                }
                // mode uses 0 rather than null as its unset marker. Example: other has exposure A,
                // flash F, mode 3; part has exposure E, flash null, tag null, mode 0; the result
                // is exposure E, flash F, other's tag, mode 3.
                if (focusMode.mode != 0) {
                    mutableSettings.mode = focusMode.mode;
                }
                focusMode3 = new FocusMode((ExposureMode) mutableSettings.exposureMode, (FlashMode) mutableSettings.flashMode, (TagValue) mutableSettings.tagValue, mutableSettings.mode);
            }
            optionsBuilder.set(propertyKey, value, focusMode3);
            return;
        }
        optionsBuilder.set(propertyKey, optionsSource2.getValue(propertyKey), optionsSource2.getObject(propertyKey));
    }

    /**
     * Maps codes 1 to 4 to orientation names; any other code reaches throw null and so raises a
     * NullPointerException.
     */
    public static String orientationName(int orientation) {
        if (orientation != 1) {
            if (orientation != 2) {
                if (orientation != 3) {
                    if (orientation == 4) {
                        return "LANDSCAPE_RIGHT";
                    }
                    throw null;
                }
                return "LANDSCAPE_LEFT";
            }
            return "PORTRAIT_DOWN";
        }
        return "PORTRAIT_UP";
    }

    public static void setUp(BinaryMessenger cameraHostApi, CameraCallback callback) {
        BasicChannel pigeonRequest;

        // Both channels wrap the same messenger but each gets its own CameraCodec; the same
        // callback is wrapped with index 0 for getCameraInfo and with index 1 for
        // getCameraControl.
        pigeonRequest = new BasicChannel(
            2,
            "dev.flutter.pigeon.CameraHostApi.getCameraInfo",
            cameraHostApi,
            new CameraCodec(),
            null
        );
        pigeonRequest.send(new CameraResultHandler(callback, 0));

        pigeonRequest = new BasicChannel(
            2,
            "dev.flutter.pigeon.CameraHostApi.getCameraControl",
            cameraHostApi,
            new CameraCodec(),
            null
        );
        pigeonRequest.send(new CameraResultHandler(callback, 1));
    }

    /**
     * Unlisted codes return the four-letter string "null", not a null reference; the same holds
     * for bleCmdTypeName and bleStateName.
     */
    public static String versionName(int i) {
        if (i != 1) {
            return i != 2 ? "null" : "V2";
        }
        return "V1";
    }

    public static String bleCmdTypeName(int i) {
        switch (i) {
            case 1:
                return "BleCmdTypeGet";
            case 2:
                return "BleCmdTypePost";
            case 3:
                return "BleCmdTypePush";
            case 4:
                return "BleCmdTypeWrite";
            case 5:
                return "BleCmdTypeNotify";
            case 6:
                return "BleCmdTypeRead";
            case 7:
                return "BleCmdTypeMTU";
            default:
                return "null";
        }
    }

    /**
     * Covers codes 1 to 14 in order, from turned off through sync and disconnect states to
     * broadcast; 0, negatives and anything above 14 give "null".
     */
    public static String bleStateName(int i) {
        switch (i) {
            case 1:
                return "BleTurnOff";
            case 2:
                return "BleTurningOff";
            case 3:
                return "BleTurnOn";
            case 4:
                return "BleTurningOn";
            case 5:
                return "BleSearching";
            case 6:
                return "BleConnecting";
            case 7:
                return "BleConnected";
            case 8:
                return "Blesynchronizing";
            case 9:
                return "BleSyncOver";
            case 10:
                return "BleSyncFailed";
            case 11:
                return "BleDisconnecting";
            case 12:
                return "BleDisconnected";
            case 13:
                return "BleReconnect";
            case 14:
                return "BleBroadcast";
            default:
                return "null";
        }
    }

    public static boolean containsKey(OptionsHolder optionsHolder, PropertyKey propertyKey) {
        return optionsHolder.options().containsKey(propertyKey);
    }

    public static void visitOptions(OptionsHolder optionsHolder, ValueHolder valueHolder) {
        optionsHolder.options().visit(valueHolder);
    }

    public static SizeInfo getSizeInfo(Options options) {
        return (SizeInfo) options.getObject(Options.SIZE_INFO);
    }

    public static CameraInfo getCameraInfo(Options options) {
        return (CameraInfo) options.get(Options.CAMERA_INFO, null);
    }

    public static CameraConfig getCameraConfig(Options options) {
        return (CameraConfig) options.getObject(Options.CAMERA_CONFIG);
    }

    public static CameraConfig findCameraConfig(Options options) {
        return (CameraConfig) options.get(Options.CAMERA_CONFIG, null);
    }

    /**
     * If the stored value or RangeValue.DEFAULT comes back null, requireNonNull throws a
     * NullPointerException instead of returning null.
     */
    public static RangeValue getRangeValue(Options options) {
        RangeValue rangeValue = (RangeValue) options.get(OptionKeys.RANGE, RangeValue.DEFAULT);
        Objects.requireNonNull(rangeValue);
        return rangeValue;
    }

    public static CameraValue getValueOf(OptionsHolder optionsHolder, PropertyKey propertyKey) {
        return optionsHolder.options().getValue(propertyKey);
    }

    /**
     * The cast unboxes the returned object as an Integer, so a stored value of another type fails
     * with a ClassCastException; getZoom and getQualityLevel behave the same way.
     */
    public static int getRotation(Options options) {
        return (int) options.get(Options.ROTATION, 0);
    }

    public static Set getValuesOf(OptionsHolder optionsHolder, PropertyKey propertyKey) {
        return optionsHolder.options().getValues(propertyKey);
    }

    public static int getZoom(Options options) {
        return (int) options.get(Options.ZOOM_LEVEL, 0);
    }

    public static ImageSize getImageSize(Options options) {
        return (ImageSize) options.get(Options.IMAGE_SIZE, null);
    }

    public static int getQualityLevel(Options options) {
        return (int) options.get(Options.QUALITY_LEVEL, 0);
    }

    public static boolean isTorchEnabled(Options options) {
        return ((Boolean) options.get(Options.TORCH_ENABLED, false)).booleanValue();
    }

    public static boolean isPreviewEnabled(Options options) {
        return ((Boolean) options.get(Options.PREVIEW_ENABLED, false)).booleanValue();
    }

    public static Range getFpsRange(Options options, Range range) {
        return (Range) options.get(Options.FPS_RANGE, range);
    }

    public static Set getAllKeys(OptionsHolder optionsHolder) {
        return optionsHolder.options().keys();
    }

    /**
     * A flash state of 1 writes nothing. Otherwise the state goes through
     * OpcodeTable.mapFlashState and the result picks the Flash tag value: 1 becomes 32, 2 becomes
     * 0, 3 becomes 1; any other result only logs and returns, writing no attribute.
     */
    public static void writeFlash(CameraCaptureResult captureResult, ExifWriter exifWriter) {
        int flashState = captureResult.getFlashState();
        if (flashState != 1) {
            int mapFlashState = OpcodeTable.mapFlashState(flashState);
            if (mapFlashState == 1) {
                mapFlashState = 32;
            } else if (mapFlashState != 2) {
                if (mapFlashState != 3) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Unknown flash state: ");
                    String[] flashStateNames = new String[]{
                        "UNKNOWN",
                        "NONE",
                        "READY",
                        "FIRED"
                    };
                    // The logged name comes from the raw flashState, not the mapped one; since
                    // state 1 has already returned, only raw states 2 to 4 get a name from the
                    // array and all others log "null".
                    sb.append(((flashState >= 1 && flashState <= 3) || flashState == 4) ? flashStateNames[flashState - 1] : "null");
                    BleUtils.logDebug("ExifData", sb.toString());
                    return;
                }
                mapFlashState = 1;
            } else {
                mapFlashState = 0;
            }
            // Only the mapped value 1 has its low bit set, so LightSource is written, with 4, only
            // when mapFlashState returned 3; Flash is then written for 0, 1 and 32.
            if ((mapFlashState & 1) == 1) {
                exifWriter.addAttribute("LightSource", String.valueOf(4), exifWriter.tags);
            }
            exifWriter.addAttribute("Flash", String.valueOf(mapFlashState), exifWriter.tags);
        }
    }

    public static Object getValue(OptionsHolder optionsHolder, PropertyKey propertyKey) {
        return optionsHolder.options().getObject(propertyKey);
    }

    public static Object getValueOrDefault(OptionsHolder optionsHolder, PropertyKey propertyKey, Object defaultValue) {
        return optionsHolder.options().get(propertyKey, defaultValue);
    }

    public static Object setValue(OptionsHolder optionsHolder, PropertyKey propertyKey, CameraValue cameraValue) {
        return optionsHolder.options().put(propertyKey, cameraValue);
    }

    public static void write(ExifSink exifSink, ExifTagHolder exifTagHolder, int i) {
        exifSink.write(exifTagHolder, i, 0);
    }

    /**
     * Returns the code whose name equals value. An unmatched value throws NoSuchFieldException
     * without declaring it, and a listed code other than 1 or 2 throws a NullPointerException.
     */
    public static int parseBrightness(String value) {
        for (int i : OpcodeTable.valuesOf(2)) {
            String name;
            if (i == 1) {
                name = "Brightness.light";
            } else if (i == 2) {
                name = "Brightness.dark";
            } else {
                throw null;
            }
            if (name.equals(value)) {
                return i;
            }
        }
        throw sneakyThrow(new NoSuchFieldException(concat("No such Brightness: ", value)));
    }

    public static int parseHapticFeedbackType(String value) {
        for (int i : OpcodeTable.valuesOf(5)) {
            // the first type has no name and matches a null value
            String name = null;
            if (i == 1) {
                name = null;
            } else if (i == 2) {
                name = "HapticFeedbackType.lightImpact";
            } else if (i == 3) {
                name = "HapticFeedbackType.mediumImpact";
            } else if (i == 4) {
                name = "HapticFeedbackType.heavyImpact";
            } else if (i == 5) {
                name = "HapticFeedbackType.selectionClick";
            } else {
                throw null;
            }
            // A null value matches only the unnamed first type; a non-null value must equal a name
            // exactly.
            if (name == null && value == null || (name != null && name.equals(value))) {
                return i;
            }
        }
        throw sneakyThrow(new NoSuchFieldException(concat("No such HapticFeedbackType: ", value)));
    }

    /**
     * Returns 1 for "SystemSoundType.click" and 2 for "SystemSoundType.alert" when those codes are
     * listed; no name matches null, so a null value falls through to the NoSuchFieldException, and
     * a listed code other than 1 or 2 throws a NullPointerException.
     */
    public static int parseSystemSoundType(String value) {
        for (int i : OpcodeTable.valuesOf(2)) {
            String name;
            if (i == 1) {
                name = "SystemSoundType.click";
            } else if (i == 2) {
                name = "SystemSoundType.alert";
            } else {
                throw null;
            }
            if (name.equals(value)) {
                return i;
            }
        }
        // concat turns a null value into the text "null", giving "No such SoundType: null".
        throw sneakyThrow(new NoSuchFieldException(concat("No such SoundType: ", value)));
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...) so the
        // compiler treats that branch as ending.
        throw (T) thrown;
    }
}
