package injection;

import container.DependencyContainer;

/**
 * Creates a component's instance from what the container holds.
 */
public interface InstanceFactory {
    /**
     * Called with the container that holds what the new instance needs.
     */
    Object create(DependencyContainer container);
}
