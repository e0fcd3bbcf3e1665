package analytics;

/**
 * Connects other components to analytics, so they can log their events.
 */
public interface EventConnector {
}
