/*
 * An interface with no members, so it asks nothing of its implementers.
 */
package registry;

public interface Registry {
}
