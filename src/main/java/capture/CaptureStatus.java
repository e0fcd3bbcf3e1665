/*
 * Lists the capture statuses; UNKNOWN is the only one defined.
 */
package capture;

public enum CaptureStatus {
    UNKNOWN
}
