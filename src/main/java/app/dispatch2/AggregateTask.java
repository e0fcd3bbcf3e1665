/*
 * Runs one of four unrelated jobs, selected by kind, on the thread that executes it. All jobs
 * share the four untyped slots, target, requestId, payload and sink, and each branch casts them to
 * its own types, so the kind must match the objects it was built with or run fails with a
 * ClassCastException. Kind 0 awaits an aggregate query and reports one value per spec to a
 * callback. Kind 1 parses bytes into a shared map, and kind 2 forwards an error to an encoder.
 * Every other kind handles one codec output buffer: it notifies the listener once, shifts the
 * timestamp, delivers the frame and may signal end of stream.
 */
package app.dispatch2;

import android.media.MediaCodec;
import android.os.SystemClock;

import app.core.compat.OpcodeTable;
import auth.PacketParser;
import encoder.CodecEncoder;
import encoder.EncodedFrame;
import encoder.EncoderListener;
import encoder.OutputCallback;
import parsing.ParsedEntry;

import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class AggregateTask implements Runnable {
    /**
     * Values 0, 1 and 2 pick their own branch; any other value falls into the codec-output branch.
     */
    public final int kind;
    public final Object target;
    /**
     * Per kind: the aggregate source code, parse's second argument, the error code, or the output
     * buffer index.
     */
    public final int requestId;
    public final Object payload;
    public final Object sink;

    /**
     * Builds the codec-output job with kind 3, which reaches the default branch; requestId carries
     * the buffer index.
     */
    public AggregateTask(OutputCallback target, MediaCodec.BufferInfo payload, MediaCodec sink, int requestId) {
        this.kind = 3;
        this.target = target;
        this.payload = payload;
        this.sink = sink;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        // Stays 0 and is passed as the argument of the listener start task.
        int i = 0;
        switch (kind) {
            case 0:
                aggregation.AggregateRequest task = (aggregation.AggregateRequest) this.target;
                int source = this.requestId;
                List specs = (List) this.payload;
                ResultCallback out = (ResultCallback) this.sink;
                try {
                    // Only ordinal 0 proceeds; any other source throws here, before the fetch, and
                    // the catch below hands that error to the callback.
                    int readValue = OpcodeTable.ordinalOf(source);
                    if (readValue != 0) {
                        throw new IllegalArgumentException("Unknown AggregateSource value: " + (source != 1 ? "null" : "SERVER"));
                    }
                    // Blocks this thread until the query finishes, so run must not be on a thread
                    // that cannot wait; a failed query surfaces as an exception caught below.
                    aggregation.AggregateResult result = (aggregation.AggregateResult) Tasks.await(task.fetch());
                    ArrayList entries = new ArrayList();
                    // Specs are handled in order and each adds at most one entry; a type ordinal
                    // other than 0, 1 or 2 adds nothing, so entries can be shorter than specs.
                    for (AggregateSpec aggregateSpec : (List<AggregateSpec>) specs) {
                        int readValue2 = OpcodeTable.ordinalOf(aggregateSpec.aggregateType);
                        if (readValue2 == 0) {
                            // Count entries have type 1 and no label; the long count is widened to
                            // double.
                            long longValue = result.count();
                            AggregateValue aggregateValue = new AggregateValue();
                            aggregateValue.setType(1);
                            aggregateValue.label =  null ;
                            aggregateValue.value = Double.valueOf((double)longValue);
                            entries.add(aggregateValue);
                        } else if(readValue2 == 1) {
                            String field3 = aggregateSpec.field;
                            aggregation.SumField sumField = new aggregation.SumField(aggregation.FieldRef.of(field3), "sum");
                            Object sumValue = result.sum(sumField);
                            // A null sum throws here, and the catch then reports the whole batch
                            // as failed rather than returning the entries built so far.
                            Objects.requireNonNull(sumValue);
                            double doubleValue2 = ((Number) sumValue).doubleValue();
                            String sumLabel = aggregateSpec.field;
                            AggregateValue aggregateValue2 = new AggregateValue();
                            aggregateValue2.setType(2);
                            aggregateValue2.label = sumLabel;
                            aggregateValue2.value = Double.valueOf(doubleValue2);
                            entries.add(aggregateValue2);
                        }
                        else if (readValue2 == 2) {
                            String field4 = aggregateSpec.field;
                            String function = "average";
                            aggregation.AverageField averageField = new aggregation.AverageField(aggregation.FieldRef.of(field4), function);
                            Number number = (Number) result.average(averageField);
                            // Unlike the sum branch, a null average is kept as a null value and
                            // the loop goes on.
                            Double doubleValue = number != null ? Double.valueOf(number.doubleValue()) : null;
                            String field3 = aggregateSpec.field;
                            AggregateValue aggregateValue3 = new AggregateValue();
                            aggregateValue3.setType(3);
                            aggregateValue3.label = field3;
                            aggregateValue3.value = doubleValue;
                            entries.add(aggregateValue3);
                        }
                    }
                    // Reached only if every spec succeeded, so the callback gets either the full
                    // list or one error, never both.
                    out.success(entries);

                } catch (Exception e) {
                    errors.ErrorReporter.report(out,e);
                }
                return;
            case 1:
                PacketParser parser = (PacketParser) this.target;
                byte[] bytes = (byte[]) this.payload;
                int read = this.requestId;
                Map map = (Map) this.sink;
                // Parsing runs outside the lock; only the map write is serialized, so tasks
                // sharing one map can parse in parallel, and a repeated header id replaces the
                // earlier entry.
                ParsedEntry entry = parser.parse(bytes, read);
                synchronized (map) {
                    map.put(entry.header.id, entry);
                }
                return;
            case 2:
                CodecEncoder receiver = (CodecEncoder) this.target;
                int code = this.requestId;
                String message = (String) this.payload;
                Throwable th = (Throwable) this.sink;
                receiver.dispatchError(code,message,  th);
                return;
            default:
                OutputCallback callback = ( OutputCallback ) this.target ;
                MediaCodec.BufferInfo bufferInfo = ( MediaCodec.BufferInfo ) this.payload ;
                MediaCodec mediaCodec = ( MediaCodec ) this.sink ;
                int bufferIndex = this.requestId ;
                // After a reset the frame is only logged; nothing further is done with the buffer
                // in this branch.
                if ( callback . isReset )
                {
                    logging . BleUtils . logWarning ( callback . encoder . tag , "Receives frame after codec is reset." );
                }
                else
                {
                    // Ordinal 0 does nothing, 7 and 8 return quietly, and anything outside 0 to 8
                    // throws; only ordinals 1 through 6 process the frame.
                    int readValue3 = OpcodeTable . ordinalOf ( callback . encoder . state );
                    if ( readValue3 != 0 )
                    {
                        if ( readValue3 == 7 || readValue3 == 8 )
                        {
                            return;
                        }
                        if ( readValue3 < 0 || readValue3 > 8 )
                        {
                            throw new IllegalStateException ( "Unknown state: ".concat ( states . StateNames . describe ( callback . encoder . state ) ) );
                        }
                        EncoderListener listener ;
                        Executor executor ;
                        // Listener and executor are read as a pair under the encoder lock, then
                        // used outside it so listener calls never hold the lock.
                        synchronized ( callback . encoder . lock )
                        {
                            CodecEncoder owner = callback . encoder ;
                            listener = owner . listener ;
                            executor = owner . listenerExecutor ;
                        }
                        MediaCodec.BufferInfo bufferInfo2 ;
                        // The flag is set before posting, so the start task is attempted once per
                        // callback even if the executor rejects it; a null listener throws past
                        // the catch, which handles only rejection.
                        if ( ! callback . startNotified )
                        {
                            callback . startNotified = true ;
                            try
                            {
                                Objects . requireNonNull ( listener );
                                executor . execute ( new encoder.ListenerTask( listener , i ));
                            }
                            catch ( RejectedExecutionException e )
                            {
                                logging . BleUtils . logError ( callback . encoder . tag , "Unable to post to the supplied executor." , e );
                            }
                        }
                        // A buffer that accept turns down is released at once without rendering
                        // and is not delivered.
                        boolean accepted = callback . accept ( bufferInfo );
                        try
                        {
                            if ( ! accepted )
                            {
                                callback . encoder . mediaCodec . releaseOutputBuffer ( bufferIndex , false );
                            }
                            else {
                                // The timing details are logged only for the first delivered
                                // frame.
                                if (!callback.timestampLogged) {
                                    callback.timestampLogged = true;
                                    logging . BleUtils . logDebug ( callback . encoder . tag , "data timestampUs = " + bufferInfo . presentationTimeUs +
                                            ", data timebase = " + callback . encoder . timebase + ", current system uptimeMs = " + SystemClock . uptimeMillis () +
                                            ", current system realtimeMs = " + SystemClock . elapsedRealtime () );
                                }
                                // shift the timestamp back by the encoder's offset
                                long offsetUs = callback . encoder . timestampOffsetUs ;
                                long timestampUs = bufferInfo . presentationTimeUs ;
                                // The offset applies only when positive: a time of 1000000 with an
                                // offset of 250000 becomes 750000, while a zero offset leaves the
                                // original BufferInfo in use.
                                if ( offsetUs > 0 )
                                {
                                    timestampUs -= offsetUs ;
                                }
                                if(bufferInfo . presentationTimeUs == timestampUs){
                                    bufferInfo2 = bufferInfo;
                                }
                                else {
                                    // A shifted time must be strictly greater than the last
                                    // delivered time; a repeat or a step back fails this check.
                                    // Unshifted frames skip it.
                                    checks.Preconditions.checkState(null, timestampUs > callback.lastPresentationTimeUs);
                                    // A new BufferInfo holds the shifted time, so the codec's own
                                    // BufferInfo keeps its original value.
                                    bufferInfo2 = new MediaCodec.BufferInfo();
                                    bufferInfo2.set(bufferInfo.offset, bufferInfo.size, timestampUs, bufferInfo.flags);
                                }

                                // Saved for the ordering check on the next shifted frame.
                                callback . lastPresentationTimeUs = bufferInfo2 . presentationTimeUs ;
                                callback.deliver ( new EncodedFrame ( mediaCodec, bufferIndex, bufferInfo2), listener, executor);
                            }
                        }
                        catch ( MediaCodec.CodecException e )
                        {
                            CodecEncoder failing = callback . encoder ;
                            Throwable cause = e;
                            // A codec failure while releasing or delivering is reported as error
                            // code 1, and the return skips the end-of-stream check for this
                            // buffer.
                            failing . reportError ( 1 , cause . getMessage ()  , cause );
                            return;
                        }
                        // Ends the stream at most once, either on the end-of-stream flag or, when
                        // a stop was requested and a stop time is set, on the first buffer whose
                        // unshifted time passes the range's upper bound, e.g. 5000001 against an
                        // upper bound of 5000000.
                        if ( ! callback . eosReached )
                        {
                            // flag 4 marks the end of the stream
                            if ((bufferInfo.flags & 4) != 0 || callback.stopRequested && callback.encoder.hasStopTime && bufferInfo.presentationTimeUs > (Long) callback.encoder.activeRange.getUpper()) {
                                callback.signalEndOfStream();
                            }
                        }
                    }
                }
                return;
        }
    }

    /**
     * Builds the parse job with kind 1; requestId becomes parse's second argument, and sink is the
     * map that receives the parsed entry.
     */
    public AggregateTask(PacketParser target, byte[] payload, int requestId, Map sink) {
        this.kind = 1;
        this.target = target;
        this.payload = payload;
        this.requestId = requestId;
        this.sink = sink;
    }

    /**
     * Takes the kind as given; kinds 0 and 2 are built only this way, since the typed constructors
     * cover kinds 1 and 3.
     */
    public AggregateTask(Object target, int requestId, Object payload,Object sink, int kind) {
        this.kind = kind;
        this.target = target;
        this.requestId = requestId;
        this.payload = payload;
        this.sink = sink;
    }


}
