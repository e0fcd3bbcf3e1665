/*
 * Lists the capture modes; UNKNOWN is the only one defined.
 */
package capture;

public enum CaptureMode {
    UNKNOWN
}
