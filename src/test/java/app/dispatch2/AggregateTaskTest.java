/*
 * Runs AggregateTask in several kinds: it turns aggregation results into typed values, stores
 * parsed packets in a map, reports encoder errors, and handles encoder output buffers. The helpers
 * build specs, a recorder for the answer, and encoders whose listener executor runs inline.
 * Because of that executor, listener events can be checked as soon as run() returns.
 */
package app.dispatch2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import aggregation.AggregateResult;

import android.media.MediaCodec;
import android.util.Range;

import com.google.android.gms.tasks.Tasks;

import encoder.CodecEncoder;
import encoder.EncodedFrame;
import encoder.EncoderListener;
import encoder.OutputCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import parsing.ParsedEntry;

@RunWith(RobolectricTestRunner.class)
public class AggregateTaskTest {
    /**
     * Keeps whichever callback fired; a field that stays null means that callback never ran.
     */
    static final class Answer implements ResultCallback {
        Object result;
        Throwable error;

        @Override
        public void success(Object result) {
            this.result = result;
        }

        @Override
        public void error(Throwable error) {
            this.error = error;
        }
    }

    private static AggregateSpec spec(int type, String field) {
        AggregateSpec spec = new AggregateSpec();
        spec.aggregateType = type;
        spec.field = field;
        return spec;
    }

    /**
     * Runs kind 0 against a request that is already resolved with the given values, so the answer
     * is recorded before run() returns. Source 0 is rejected, as the second test shows.
     */
    private static Answer aggregate(int source, Map<String, Object> values, AggregateSpec... specs) {
        Answer answer = new Answer();
        new AggregateTask((aggregation.AggregateRequest) () -> Tasks.forResult(new AggregateResult(values)), source,
                List.of(specs), answer, 0).run();
        return answer;
    }

    @Test
    public void aggregateAnswersCountSumAndAverage() {
        Map<String, Object> values = new HashMap<>();
        values.put("count", 3L);
        values.put("sum_score", 12);
        values.put("average_score", null);
        // Types 1, 2 and 3 read "count", "sum_" + field and "average_" + field. For the field
        // "score", the sum is 12 and comes back as 12.0 labelled "score". Count 3L becomes 3.0
        // with no label, and a null average stays null instead of becoming zero.
        List entries = (List) aggregate(1, values, spec(1, null), spec(2, "score"), spec(3, "score")).result;
        AggregateValue count = (AggregateValue) entries.get(0);
        AggregateValue sum = (AggregateValue) entries.get(1);
        AggregateValue average = (AggregateValue) entries.get(2);
        assertEquals(List.of(1, 2, 3), List.of(count.type, sum.type, average.type));
        assertEquals(3.0, count.value, 0);
        assertNull(count.label);
        assertEquals(12.0, sum.value, 0);
        assertEquals("score", sum.label);
        assertNull(average.value);
    }

    @Test
    public void aNullSumOrAnUnknownSourceIsSentAsAnError() {
        Map<String, Object> values = new HashMap<>();
        values.put("count", 0L);
        // There is no "sum_score" key, so the sum is null. The NullPointerException this causes is
        // sent to error() instead of being thrown.
        Answer nullSum = aggregate(1, values, spec(2, "score"));
        assertTrue(nullSum.error instanceof NullPointerException);
        // Source 0 produces an error message and no result.
        Answer unknown = aggregate(0, values, spec(1, null));
        assertEquals("Unknown AggregateSource value: null", unknown.error.getMessage());
        assertNull(unknown.result);
    }

    @Test
    public void parsedPacketsAreKeptByHeaderIdAndTheLastWins() {
        Map map = new HashMap();
        // Both packets have header byte 5, so the second one replaces the first. The map key is a
        // Byte, so the lookup must use (byte) 5; an Integer 5 would not match.
        new AggregateTask((bytes, length) -> new ParsedEntry(bytes[0], length), new byte[] {5}, 1, map).run();
        new AggregateTask((bytes, length) -> new ParsedEntry(bytes[0], length), new byte[] {5}, 2, map).run();
        assertEquals(1, map.size());
        assertEquals(2, ((ParsedEntry) map.get((byte) 5)).body);
    }

    static final class Heard implements EncoderListener {
        final List<Object> events = new ArrayList<>();

        @Override
        public void onEncodeStart() {
            events.add("start");
        }

        @Override
        public void onEncodedData(EncodedFrame frame) {
            events.add(frame.bufferInfo.presentationTimeUs);
        }

        @Override
        public void onEncodeError(int code, String message, Throwable cause) {
            events.add(code + ":" + message);
        }

        @Override
        public void onEncodeStop() {
            events.add("stop");
        }
    }

    /**
     * The listener executor runs inline, so events appear immediately. The active range of 0 to
     * 10,000,000 µs covers every timestamp used here.
     */
    private static CodecEncoder encoder(Heard heard, int state) {
        CodecEncoder encoder = new CodecEncoder("enc", null);
        encoder.listener = heard;
        encoder.listenerExecutor = Runnable::run;
        encoder.state = state;
        encoder.activeRange = new Range<>(0L, 10_000_000L);
        return encoder;
    }

    private static MediaCodec.BufferInfo info(long pts, int flags) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        info.set(0, 10, pts, flags);
        return info;
    }

    @Test
    public void encoderErrorReachesTheListener() {
        Heard heard = new Heard();
        // Kind 2 passes the code and message to the listener, which records "3:codec gone".
        new AggregateTask(encoder(heard, 2), 3, "codec gone", new IllegalStateException(), 2).run();
        assertEquals(List.of("3:codec gone"), heard.events);
    }

    @Test
    public void outputBuffersAreShiftedDeliveredAndEndTheStream() {
        Heard heard = new Heard();
        CodecEncoder encoder = encoder(heard, 2);
        // The offset of 1,000,000 µs is subtracted, so 5,000,000 is delivered as 4,000,000, with
        // "start" sent before it.
        encoder.timestampOffsetUs = 1_000_000L;
        OutputCallback callback = new OutputCallback(encoder);
        new AggregateTask(callback, info(5_000_000L, 0), null, 0).run();
        try {
            // 4,500,000 shifts to 3,500,000, which is earlier than the last delivered 4,000,000,
            // so the buffer is rejected with an IllegalStateException.
            new AggregateTask(callback, info(4_500_000L, 0), null, 1).run();
            throw new AssertionError("an earlier shifted time was delivered");
        } catch (IllegalStateException expected) {
        }
        // 6,000,000 with the end-of-stream flag is delivered as 5,000,000 and then followed by
        // "stop". lastPresentationTimeUs tracks only delivered times, so the rejected buffer did
        // not change it.
        new AggregateTask(callback, info(6_000_000L, MediaCodec.BUFFER_FLAG_END_OF_STREAM), null, 2).run();
        assertEquals(List.of("start", 4_000_000L, 5_000_000L, "stop"), heard.events);
        assertEquals(5_000_000L, callback.lastPresentationTimeUs);
    }

    @Test
    public void outputBuffersFollowTheEncoderState() {
        Heard heard = new Heard();
        // In state 1, in state 8, and in state 2 with a reset callback, the buffer is dropped and
        // the listener hears nothing. State 0 matches no known state and throws.
        new AggregateTask(new OutputCallback(encoder(heard, 1)), info(1, 0), null, 0).run();
        new AggregateTask(new OutputCallback(encoder(heard, 8)), info(1, 0), null, 0).run();
        OutputCallback reset = new OutputCallback(encoder(heard, 2));
        reset.isReset = true;
        new AggregateTask(reset, info(1, 0), null, 0).run();
        assertTrue(heard.events.isEmpty());
        try {
            new AggregateTask(new OutputCallback(encoder(heard, 0)), info(1, 0), null, 0).run();
            throw new AssertionError("a null state was taken");
        } catch (IllegalStateException expected) {
            assertEquals("Unknown state: null", expected.getMessage());
        }
    }
}
