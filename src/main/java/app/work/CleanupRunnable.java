package app.work;

/**
 * The cleanup a subscription runs when its activity stops.
 */
public interface CleanupRunnable extends Runnable {
}
