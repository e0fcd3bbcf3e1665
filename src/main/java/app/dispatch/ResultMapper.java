/*
 * Picks one small conversion by kind and applies it to the input: a fixed Boolean, a null, a test
 * on a list, or a video encoder description built from an encoder config. The kind is fixed when
 * the object is built, so an instance performs the same conversion on every call.
 */
package app.dispatch;

import java.util.List;

import camera2.PrecaptureTask;
import camera2.TorchTask;
import encoder.EncoderConfig;
import encoder.EncoderLookup;
import encoder.InvalidConfigException;
import encoder.VideoEncoderInfo;
import encoderinfo.VideoEncoderInfoFactory;
import functions.Mapper;
import logging.BleUtils;

/**
 * Maps one value to another with the operation chosen by {@code kind}.
 */
public final class ResultMapper implements Mapper {

    /**
     * Values 0 to 6 select a case; any other value falls to default and yields null.
     */
    public final int kind;

    public ResultMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        switch (kind) {
            case 6 -> {
                // reading the field initializes its class
                int frames = TorchTask.waitFrames;
                return (Object) Boolean.FALSE;
            }
            case 5 -> {
                // reading the field initializes its class
                int frames = PrecaptureTask.waitFrames;
                return (Object) Boolean.FALSE;
            }
            case 4 -> {
                // Yields true only if the list holds Boolean.TRUE: [false, true] gives true, and
                // an empty list gives false. A null input throws.
                return (Object) ((List) input).contains(Boolean.TRUE);
            }
            case 3 -> {
                return null;
            }
            case 2 -> {
                return (Object) Boolean.TRUE;
            }
            case 1 -> {
                // Stays null when the config cannot be resolved, so the caller gets null instead
                // of an exception; the failure is only logged as a warning.
                VideoEncoderInfo info = null;
                try {
                    info = VideoEncoderInfoFactory.create(EncoderLookup.resolve((EncoderConfig) input), ((EncoderConfig) input).mimeType);
                } catch (InvalidConfigException e) {
                    BleUtils.warn("VideoEncoderInfoImpl", "Unable to find a VideoEncoderInfoImpl", e);
                }
                return (Object) info;
            }
            case 0 -> {
                return null;
            }
            default -> {
                return null;
            }
        }
    }
}
