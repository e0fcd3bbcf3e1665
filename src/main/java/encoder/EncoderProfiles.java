/*
 * Declares no methods, so it only serves as a marker type.
 */
package encoder;

public interface EncoderProfiles {
}
