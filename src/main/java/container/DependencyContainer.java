package container;

import injection.QualifiedKey;

/**
 * Hands out the instance registered under a qualified key; the component runtime passes it in.
 */
public interface DependencyContainer {
    /**
     * Returns Object; the caller casts it to the type its key names.
     */
    Object get(QualifiedKey key);
}
