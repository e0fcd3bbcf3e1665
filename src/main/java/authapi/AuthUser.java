package authapi;

/**
 * A signed-in user.
 */
public interface AuthUser {
}
