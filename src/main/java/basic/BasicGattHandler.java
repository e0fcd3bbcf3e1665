package basic;

import app.device.GattDispatcher;

/**
 * A handler that decodes only the standard characteristics; kind tells which device.
 */
public final class BasicGattHandler extends GattDispatcher {
    /**
     * One handler class serves several devices, told apart by kind.
     */
    public final int kind;

    public BasicGattHandler(int kind) {
        this.kind = kind;
    }
}
