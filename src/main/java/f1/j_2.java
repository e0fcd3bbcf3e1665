package f1;

import java.io.IOException;
import java.io.InputStream;

/**
 * A data source read as a stream.
 */
public class j_2 extends InputStream {
    public final InputStream source;

    public j_2(InputStream source) {
        this.source = source;
    }

    @Override
    public int read() throws IOException {
        return this.source.read();
    }
}
