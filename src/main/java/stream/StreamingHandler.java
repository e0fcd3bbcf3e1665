package stream;

import app.device.GattDispatcher;

import block.ConfigBlock;

import buffers.FrameBuffer;

import dispatch.ResultDispatcher;

import java.util.ArrayList;

/**
 * A handler for a device that streams frames: it keeps the frames, its in and out buffers, a read
 * position, its config and the dispatcher its results go to.
 */
public final class StreamingHandler extends GattDispatcher {
    public ArrayList frames;
    public FrameBuffer inputBuffer;
    public FrameBuffer outputBuffer;
    public int position;
    public ConfigBlock config;
    public ResultDispatcher dispatcher;

    /** Starts a stream with no frames, empty buffers and the position at 0. */
    public void setUp() {
        // Frames and both buffers must already be set, or this throws NullPointerException.
        this.frames.clear();
        this.inputBuffer.reset();
        this.outputBuffer.reset();
        // Reading starts again at the first frame of the new stream.
        this.position = 0;
    }
}
