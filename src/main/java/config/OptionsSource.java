package config;

/**
 * Camera options by key, each with how strongly it holds.
 */
public class OptionsSource {
    public final java.util.LinkedHashMap<PropertyKey, Object> values = new java.util.LinkedHashMap<>();
    /**
     * Priorities are kept apart from values, so put can give a key a priority without a value, and
     * keys() lists only keys that have values.
     */
    public final java.util.HashMap<PropertyKey, CameraValue> priorities = new java.util.HashMap<>();

    public java.util.Set<PropertyKey> keys() {
        return this.values.keySet();
    }

    public boolean containsKey(PropertyKey key) {
        return this.values.containsKey(key);
    }

    public Object get(PropertyKey key, Object defaultValue) {
        // Goes by containsKey, so a key stored with null returns null, not the default.
        return this.values.containsKey(key) ? this.values.get(key) : defaultValue;
    }

    public Object getObject(PropertyKey key) {
        if (!this.values.containsKey(key)) {
            // Unlike get, a missing key throws instead of returning a default.
            throw new IllegalArgumentException("Option does not exist: " + key);
        }
        return this.values.get(key);
    }

    public CameraValue getValue(PropertyKey key) {
        return this.priorities.get(key);
    }

    public java.util.Set getValues(PropertyKey key) {
        CameraValue value = this.priorities.get(key);
        // An empty set when the key has no priority, otherwise a set of that one.
        return value == null ? java.util.Collections.emptySet() : java.util.Collections.singleton(value);
    }

    /** Puts the priority of the key; the old one is returned. */
    public Object put(PropertyKey key, CameraValue value) {
        // Returns the earlier priority, or null if none was set.
        return this.priorities.put(key, value);
    }

    /** Hands each key to the visitor, in order. */
    public void visit(app.messaging.ValueHolder visitor) {
        for (PropertyKey key : this.values.keySet()) {
            visitor.visit(key);
        }
    }
}
