// Stand-in for the HBRecorder screen recorder's service (outside code; screen capture is not
// rebuilt): it creates the file it is given, which stays empty since no screen can be captured
// here, and reports the file finished when it is stopped.
package com.hbisoft.hbrecorder;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.ResultReceiver;

import java.io.File;
import java.io.IOException;

public class ScreenRecordService extends Service {
    public ResultReceiver listener;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.listener = intent.getParcelableExtra("listener");
        File file = new File(intent.getStringExtra("path"));
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (this.listener != null) {
            this.listener.send(0, null);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
