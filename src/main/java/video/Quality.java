/*
 * A recording quality, the key VideoCapabilities uses to look up encoder profiles.
 */
package video;

public interface Quality {
}
