package tasks;

/**
 * Moves an observer registration from the old wrapper to the new one; kind tells the observable.
 */
public class ObserverUpdateTask implements Runnable {
    public final Object observable;
    public final impl.ObserverWrapper oldWrapper;
    public final impl.ObserverWrapper newWrapper;
    public final int kind;

    public ObserverUpdateTask(Object observable, impl.ObserverWrapper oldWrapper, impl.ObserverWrapper newWrapper, int kind) {
        this.observable = observable;
        this.oldWrapper = oldWrapper;
        this.newWrapper = newWrapper;
        this.kind = kind;
    }

    @Override
    public void run() {
        // There is no old wrapper on a first registration. The old one is switched off before the
        // new one is switched on.
        if (this.oldWrapper != null) {
            this.oldWrapper.active.set(false);
        }
        // newWrapper must not be null.
        this.newWrapper.active.set(true);
    }
}
