package core;

/**
 * Camera work run on an executor; kind tells which, with its two objects.
 */
public class DispatchTask implements Runnable {
    /**
     * run ignores kind and owner; value must be an ObserverWrapper whatever the kind.
     */
    public final int kind;
    public final Object owner;
    public final Object value;

    public DispatchTask(int kind, Object owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    /** Kind 16 drops an observer registration: it is no longer active. */
    @Override
    public void run() {
        ((impl.ObserverWrapper) this.value).active.set(false);
    }
}
