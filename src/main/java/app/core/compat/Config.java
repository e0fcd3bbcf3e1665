package app.core.compat;

/**
 * A configuration that renderers and timelines share; it holds no settings of its own.
 */
public class Config {
}
