package app.dispatch;

import config.MutableOptions;

/**
 * Builds a use case's config; kind says which use case (1 still capture).
 */
public final class ConfigBuilder {
    public final int kind;
    /**
     * Each builder has its own options, not shared with any other builder.
     */
    public final MutableOptions options = new MutableOptions();

    public ConfigBuilder(int kind) {
        this.kind = kind;
    }
}
