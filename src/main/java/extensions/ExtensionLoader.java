package extensions;

/**
 * Finds the constructor of an optional extension.
 */
public interface ExtensionLoader {
    /**
     * Declared to throw any exception, so callers must handle the constructor not being found.
     */
    java.lang.reflect.Constructor getConstructor() throws Exception;
}
