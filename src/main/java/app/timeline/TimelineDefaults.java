/*
 * Interface constant: one shared Config, created once and implicitly public static final.
 */
package app.timeline;

import app.core.compat.Config;

public interface TimelineDefaults
{
    Config DEFAULT_SPEC = new Config();
}
