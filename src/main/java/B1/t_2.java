package B1;

import android.net.Uri;

import java.io.IOException;

/**
 * Parses what a loadable fetched from its URI.
 */
public interface t_2 {
    Object n(Uri uri, f1.j_2 inputStream) throws IOException;
}
