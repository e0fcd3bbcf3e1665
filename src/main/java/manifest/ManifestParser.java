/*
 * Reads only the first start tag of an XML pull stream and returns its name with its attributes;
 * baseUri is used only in the error message.
 */
package manifest;

import java.io.IOException;
import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses a manifest from its URL: the root element and its attributes.
 */
public class ManifestParser {
    public final String baseUri;

    public ManifestParser(String baseUri) {
        this.baseUri = baseUri;
    }

    public ParsedManifest parse(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Skips events up to the first START_TAG; reaching END_DOCUMENT first throws.
        while (parser.next() != XmlPullParser.START_TAG) {
            if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("No manifest element in " + this.baseUri);
            }
        }
        // LinkedHashMap keeps the attributes in document order.
        LinkedHashMap<String, String> attributes = new LinkedHashMap<>();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        return new ParsedManifest(parser.getName(), attributes);
    }
}
