package firebasecore;

/**
 * What Dart gets back for an initialized app.
 */
public class InitializeResponse {
    /**
     * Null until something sets it; nothing in this class fills it.
     */
    public String name;
}
