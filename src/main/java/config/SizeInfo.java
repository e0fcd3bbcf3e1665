package config;

/**
 * The sizes a camera supports.
 */
public interface SizeInfo {
}
