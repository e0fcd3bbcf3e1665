// Stand-in for the HBRecorder screen recorder's listener (outside code): told when a recording is done.
package com.hbisoft.hbrecorder;

public interface HBRecorderListener {
    void HBRecorderOnComplete();
}
