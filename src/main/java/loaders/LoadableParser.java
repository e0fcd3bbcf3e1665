package loaders;

import android.net.Uri;

import java.io.IOException;

/**
 * Parses what a loadable fetched from its URI.
 */
public interface LoadableParser {
    /**
     * Throws IOException when the stream cannot be read or parsed.
     */
    Object parse(Uri uri, DataSourceInputStream inputStream) throws IOException;
}
