package w1;

import java.io.IOException;
import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses a manifest from its URL: the root element and its attributes.
 */
public class g {
    public final String baseUri;

    public g(String baseUri) {
        this.baseUri = baseUri;
    }

    public c_2 e(XmlPullParser parser) throws XmlPullParserException, IOException {
        while (parser.next() != XmlPullParser.START_TAG) {
            if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("No manifest element in " + this.baseUri);
            }
        }
        LinkedHashMap<String, String> attributes = new LinkedHashMap<>();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        return new c_2(parser.getName(), attributes);
    }
}
