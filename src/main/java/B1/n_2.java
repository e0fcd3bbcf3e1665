package B1;

/**
 * A piece of work a loader runs.
 */
public interface n_2 {
}
