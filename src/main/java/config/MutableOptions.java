/*
 * Collects options in insertion order; inserting a key again replaces its value but keeps its
 * first position.
 */
package config;

import java.util.LinkedHashMap;

/**
 * Config options being set.
 */
public final class MutableOptions {
    public final LinkedHashMap<OptionKey, Object> options = new LinkedHashMap<>();

    public void insertOption(OptionKey key, Object value) {
        this.options.put(key, value);
    }
}
