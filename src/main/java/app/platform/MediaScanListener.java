package app.platform;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import com.powa.powa.MainActivity;

/**
 * Logs the path and content Uri of each file once the media scanner has processed it.
 */
public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // Read but not used; the callback only logs.
        int requestCode = MainActivity.requestCode;
        Log.v("ExternalStorage", "Scanned " + path + ":");
        Log.v("ExternalStorage", "-> uri=" + uri);
    }

}
