package n;

/**
 * A menu.
 */
public interface i {
}
