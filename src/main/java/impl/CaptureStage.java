package impl;

/**
 * One stage of a capture.
 */
public interface CaptureStage {
    int getId();
}
