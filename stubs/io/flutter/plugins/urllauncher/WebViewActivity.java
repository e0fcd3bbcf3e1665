// Stand-in for Flutter url_launcher's WebViewActivity (outside code): the activity that shows a web page.
package io.flutter.plugins.urllauncher;

import android.app.Activity;

public class WebViewActivity extends Activity {
}
