package manifest;

import java.util.Map;

/**
 * A parsed manifest: its root element and that element's attributes.
 */
public class ParsedManifest {
    public final String element;
    /**
     * Stored as given, in the parser's attribute order.
     */
    public final Map<String, String> attributes;

    public ParsedManifest(String element, Map<String, String> attributes) {
        this.element = element;
        this.attributes = attributes;
    }
}
