package scan;

import app.core.compat.CompatWrapper;

/**
 * The sensor registry's scan parts: the arm-band callback whose owner takes the sensors found, the
 * scanner, and the listener told when scanning fails; kind tells whose registry.
 */
public final class ScanController {
    public final int kind;
    public Object callback;
    public BleScanner scanner;
    public CompatWrapper listener;

    /**
     * Only kind is set here; callback, scanner and listener stay null until assigned.
     */
    public ScanController(int kind) {
        this.kind = kind;
    }
}
