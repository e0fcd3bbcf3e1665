/*
 * Completes its task source with an InitializeResponse that carries the app's name, read through
 * its AppInstance wrapper.
 */
package runners;

/**
 * Work run on the plugin pool; kind 4 finishes an initialized app.
 */
public class IndexedRunnable implements Runnable {
    public final Object plugin;
    public final Object app;
    public final com.google.android.gms.tasks.TaskCompletionSource source;
    public final int kind;

    public IndexedRunnable(Object plugin, Object app, com.google.android.gms.tasks.TaskCompletionSource source, int kind) {
        this.plugin = plugin;
        this.app = app;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void run() {
        firebasecore.InitializeResponse response = new firebasecore.InitializeResponse();
        // The app must be a firebase.AppInstance, or the cast throws ClassCastException and the
        // source is never completed.
        response.name = ((firebase.AppInstance) this.app).app.name;
        this.source.setResult(response);
    }
}
