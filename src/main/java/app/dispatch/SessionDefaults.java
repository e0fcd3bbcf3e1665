/*
 * Builds the capture use case's default option set once, when the class is initialized, and shares
 * it through one static field.
 */
package app.dispatch;

import config.CaptureConfig;
import config.MutableOptions;
import config.OptionKey;
import config.OptionsBundle;
import config.OutputConfig;
import config.RangeConfig;
import config.UseCaseConfig;
import resolution.AspectRatioStrategy;
import resolution.ResolutionSelector;
import resolution.ResolutionStrategy;

/**
 * Default options of the capture use case.
 */
public final class SessionDefaults {

    /**
     * Every reader gets the same instance, holding priority 4, aspect ratio 0, capture format 0, a
     * default resolution selector and the default dynamic range.
     */
    public static final CaptureConfig defaults;

    static {
        ResolutionSelector video = new ResolutionSelector(AspectRatioStrategy.DEFAULT, ResolutionStrategy.DEFAULT, null, 0);
        DynamicRangeInfo lens = DynamicRangeInfo.DEFAULT;
        ConfigBuilder builder = new ConfigBuilder(1);
        OptionKey key = UseCaseConfig.PRIORITY;
        Integer amount = 4;
        // All five options go into the builder's own option store, and the final config is made
        // from that store.
        MutableOptions defaultMt = builder.options;
        defaultMt.insertOption(key, amount);
        defaultMt.insertOption(OutputConfig.ASPECT_RATIO, 0);
        defaultMt.insertOption(OutputConfig.RESOLUTION_SELECTOR, video);
        defaultMt.insertOption(CaptureConfig.FORMAT, 0);
        defaultMt.insertOption(RangeConfig.DYNAMIC_RANGE, lens);
        defaults = new CaptureConfig(OptionsBundle.from(defaultMt));
    }
}
