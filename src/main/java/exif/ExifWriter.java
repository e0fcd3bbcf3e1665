/*
 * Keeps EXIF attributes by name in insertion order; addAttribute puts a pair into the map it is
 * given.
 */
package exif;

/**
 * Collects EXIF attributes in tags.
 */
public class ExifWriter {
    public final java.util.LinkedHashMap<String, String> tags = new java.util.LinkedHashMap<>();

    public void addAttribute(String name, String value, java.util.Map<String, String> tags) {
        tags.put(name, value);
    }
}
