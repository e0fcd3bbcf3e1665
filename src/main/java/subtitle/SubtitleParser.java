/*
 * Marks a subtitle parser, made by a SubtitleParserFactory; it declares no methods.
 */
package subtitle;

public interface SubtitleParser {
}
