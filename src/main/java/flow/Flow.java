package flow;

/**
 * A stream of values over time.
 */
public interface Flow {
}
