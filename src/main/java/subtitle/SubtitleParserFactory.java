package subtitle;

import media.Format;

/**
 * Makes subtitle parsers for the formats it supports.
 */
public interface SubtitleParserFactory {
    boolean isFormatSupported(Format format);

    int getSupportLevel(Format format);

    /**
     * Meant for formats that isFormatSupported accepts.
     */
    SubtitleParser create(Format format);
}
