/*
 * Keeps two maps in step so an identifier finds its object and an object finds its identifier.
 * addHostCreatedInstance takes fresh identifiers from a counter and registers them through the
 * same path as objects Dart created.
 */
package pigeon;

/**
 * Pairs Android objects with the identifiers Dart knows them by.
 */
public class InstanceManager {
    public final java.util.HashMap<Long, Object> instances = new java.util.HashMap<>();
    /**
     * Keyed by identity rather than equals, so two equal but distinct objects each keep their own
     * identifier.
     */
    public final java.util.IdentityHashMap<Object, Long> identifiers = new java.util.IdentityHashMap<>();
    public long nextHostIdentifier = 65536;

    public Object getInstance(long identifier) {
        return this.instances.get(identifier);
    }

    public void addDartCreatedInstance(Object instance, Long identifier) {
        this.instances.put(identifier, instance);
        this.identifiers.put(instance, identifier);
    }

    public boolean containsInstance(Object instance) {
        return this.identifiers.containsKey(instance);
    }

    /** Registers an instance made here and returns its new identifier. */
    public Long addHostCreatedInstance(Object instance) {
        Long identifier = this.nextHostIdentifier++;
        addDartCreatedInstance(instance, identifier);
        return identifier;
    }

    public Long getIdentifier(Object instance) {
        return this.identifiers.get(instance);
    }
}
