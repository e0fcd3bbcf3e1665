/*
 * Receives the power value that BaseInfoReader.handleResult reports while ready is false.
 */
package app.device2;

public interface ResultCallback {
    void onResult(int value, BaseInfoReader reader);
}
