// Stand-in for the HBRecorder screen recorder (outside code; screen capture is not rebuilt). It
// starts ScreenRecordService with the capture consent and the file to write, and tells its
// listener when the service has finished that file.
package com.hbisoft.hbrecorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import java.io.File;

public class HBRecorder {
    public final Context context;
    public final HBRecorderListener listener;
    public String filePath;

    public HBRecorder(Context context, HBRecorderListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public String getFilePath() {
        return this.filePath;
    }

    /** Records into a new file under the app's movies folder. */
    public void startScreenRecording(Intent data, int resultCode) {
        this.filePath = new File(this.context.getExternalFilesDir("Movies"), "recording_" + System.currentTimeMillis() + ".mp4").getPath();
        Intent service = new Intent(this.context, ScreenRecordService.class);
        service.putExtra("code", resultCode);
        service.putExtra("data", data);
        service.putExtra("path", this.filePath);
        service.putExtra("listener", new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int code, Bundle resultData) {
                HBRecorder.this.listener.HBRecorderOnComplete();
            }
        });
        this.context.startService(service);
    }
}
