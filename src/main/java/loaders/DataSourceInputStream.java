/*
 * Wraps another InputStream, kept as source, and reads single bytes straight from it.
 */
package loaders;

import java.io.IOException;
import java.io.InputStream;

/**
 * A data source read as a stream.
 */
public class DataSourceInputStream extends InputStream {
    public final InputStream source;

    public DataSourceInputStream(InputStream source) {
        this.source = source;
    }

    @Override
    public int read() throws IOException {
        return this.source.read();
    }
}
