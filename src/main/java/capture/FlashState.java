/*
 * Lists the flash states; UNKNOWN is the only one defined.
 */
package capture;

public enum FlashState {
    UNKNOWN
}
