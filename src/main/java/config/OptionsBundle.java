package config;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Config options that no longer change.
 */
public final class OptionsBundle {
    public final Map<OptionKey, Object> options;

    public OptionsBundle(Map<OptionKey, Object> options) {
        this.options = options;
    }

    /** A copy of the options as they are now. */
    public static OptionsBundle from(MutableOptions options) {
        // Copied and then wrapped read-only, so later inserts do not show here and a put throws.
        return new OptionsBundle(Collections.unmodifiableMap(new LinkedHashMap<>(options.options)));
    }
}
