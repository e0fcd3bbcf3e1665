package H;

/**
 * Decides which classes reflection may reach.
 */
public interface i {
}
