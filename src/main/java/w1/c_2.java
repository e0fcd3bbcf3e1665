package w1;

import java.util.Map;

/**
 * A parsed manifest: its root element and that element's attributes.
 */
public class c_2 {
    public final String element;
    public final Map<String, String> attributes;

    public c_2(String element, Map<String, String> attributes) {
        this.element = element;
        this.attributes = attributes;
    }
}
