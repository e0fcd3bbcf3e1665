package tasks;

import app.platform.BoxingSensorManager;

/**
 * Work for the main thread; kind 16 tells Dart that Bluetooth cannot be used, after a failed scan.
 */
public final class MainThreadTask implements Runnable {
    public final BoxingSensorManager owner;
    public final int kind;

    public MainThreadTask(BoxingSensorManager owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Always reports false and passes no result callback, so Dart's answer is not seen.
        this.owner.channel.invokeMethod("onBluetoothStatusUpdate", Boolean.FALSE, null);
    }
}
