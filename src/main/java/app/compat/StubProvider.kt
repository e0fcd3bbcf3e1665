/*
 * Answers many unrelated callback and factory interfaces with fixed, mostly inert results: empty
 * or unknown values, null profiles, or an UnsupportedOperationException where a real
 * implementation is needed. The constructor's kind value picks what construct() builds and what
 * toString() returns. The companion's runWithCleanups hands steps and a shared cleanup list to
 * InitializerApi, then drains that list. Two members pair up: newExecutor creates a thread pool
 * that shutdownExecutor later stops, and then() passes Task results through unchanged, except for
 * one sign-out error that it turns into success.
 */
package app.compat

import android.content.Context
import android.hardware.camera2.CaptureResult
import android.util.Size
import auth.AuthException
import io.flutter.plugin.common.MethodChannel.Result as ChannelReply
import capture.CaptureMetadata
import capture.CaptureMode
import capture.CaptureStatus
import capture.FlashState
import capture.TagBundle
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result as MethodResult
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import encoder.EncoderProfiles
import extractor.ExtractorInput
import extractor.ExtractorOutput
import extractor.SeekMap
import extractor.TrackOutput
import extractor.UnseekableSeekMap
import com.google.gson.internal.ObjectConstructor
import imaging.DynamicRange
import listener.ExceptionCallback
import media.Format
import metadata.ExifSupport
import migration.InitializerApi
import migration.MigrationBlock
import modules.ModuleLoader
import modules.VersionSource
import ogg.OggSeeker
import service.Startable
import subtitle.SubtitleParser
import subtitle.SubtitleParserFactory
import support.Component
import support.ExifBuilder
import transport.SharedResource
import transport.TransportUtil
import video.Quality
import video.VideoCapabilities
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class StubProvider(val kind: Int) : MethodCallHandler, CaptureMetadata, ExtractorOutput, Component,
    VideoCapabilities, SharedResource, OggSeeker, SubtitleParserFactory, ObjectConstructor<Any>,
    Continuation<Any?, Any?>, VersionSource, Startable {

    companion object {

        /**
         * Runs the steps through [api], then invokes every cleanup they registered; the first
         * failure is rethrown with later ones attached as suppressed exceptions.
         */
        @JvmStatic
        suspend fun runWithCleanups(steps: List<Any?>, api: InitializerApi) {
            // Steps can add cleanups to this list through MigrationBlock; they run only after
            // updateData returns, so if updateData throws, none of them run.
            val cleanups = ArrayList<suspend () -> Unit>()
            api.updateData(MigrationBlock(steps, cleanups, null))
            var failure: Throwable? = null
            // Every cleanup runs even after an earlier one fails. For example, if A succeeds, B
            // throws X and C throws Y, then X is rethrown with Y attached as suppressed.
            for (cleanup in cleanups) {
                try {
                    cleanup()
                } catch (e: Throwable) {
                    val first = failure
                    if (first == null) {
                        failure = e
                    } else {
                        first.addSuppressed(e)
                    }
                }
            }
            failure?.let { throw it }
        }
    }

    override fun construct(): Any {
        // Kind 27 gets an insertion-ordered set. Every other kind gets a ConcurrentHashMap, which
        // rejects null keys and values.
        return when (kind) {
            27 -> LinkedHashSet<Any?>()
            else -> ConcurrentHashMap<Any?, Any?>()
        }
    }

    override fun add(seekMap: SeekMap) {
        throw UnsupportedOperationException()
    }

    override fun getTagBundle(): TagBundle {
        return TagBundle.EMPTY
    }

    override fun populateExifData(builder: ExifBuilder) {
        ExifSupport.populate(this, builder)
    }

    override fun start() {
    }

    override fun close() {
    }

    override fun getTimestamp(): Long {
        return -1L
    }

    override fun read(input: ExtractorInput): Long {
        return -1L
    }

    override fun setFileName(name: String) {
    }

    override fun isFormatSupported(format: Format): Boolean {
        return false
    }

    override fun create(format: Format): SubtitleParser {
        throw IllegalStateException("This SubtitleParser.Factory doesn't support any formats.")
    }

    override fun createSeekMap(): SeekMap {
        return UnseekableSeekMap(-9223372036854775807L)
    }

    override fun reset() {


        throw UnsupportedOperationException()


    }

    override fun getSupportedQualities(dynamicRange: DynamicRange): ArrayList<Any?> {
        return ArrayList()
    }

    override fun setExceptionCallback(callback: ExceptionCallback) {
    }

    override fun getMode(): CaptureMode {
        return CaptureMode.UNKNOWN
    }

    override fun newExecutor(): Any {
        // A cached pool creates threads on demand and reuses idle ones, with names taken from the
        // factory's pattern. The pool stays alive until it is handed to shutdownExecutor.
        return Executors.newCachedThreadPool(TransportUtil.threadFactory("grpc-okhttp-%d"))
    }

    override fun findNearestHigherProfiles(size: Size, dynamicRange: DynamicRange): EncoderProfiles? {
        return null
    }

    /**
     * Every call succeeds with a null reply, whatever method it names.
     */
    override fun onMethodCall(call: MethodCall, result: MethodResult) {
        (result as ChannelReply).success(null)
    }

    override fun getStatus(): CaptureStatus {
        return CaptureStatus.UNKNOWN
    }

    override fun getProfiles(quality: Quality, dynamicRange: DynamicRange): EncoderProfiles? {
        return null
    }

    override fun getLocalVersion(context: Context, moduleId: String): Int {
        return ModuleLoader.getLocalVersion(context, moduleId)
    }

    override fun getPriority(): Int {
        return 1
    }

    override fun getCaptureResult(): CaptureResult? {
        return null
    }

    override fun then(task: Task<Any?>): Any? {
        val exception = task.exception
        // Only a failed task whose exception is an AuthException with exactly this code becomes a
        // completed task with a null result. Successes and all other failures are returned as the
        // same task object.
        return if (!task.isSuccessful && exception is AuthException && exception.errorCode == "ERROR_INTERNAL_SUCCESS_SIGN_OUT") {
            Tasks.forResult(null)
        } else task
    }

    override fun toString(): String {
        return when (kind) {
            // Kind 2 reports this fixed description, and any other kind falls back to the default
            // identity string.
            2 -> "Metadata{mIsReversedHorizontal=false, mIsReversedVertical=false, mLocation=null}"
            else -> super.toString()
        }
    }

    override fun getFlashState(): FlashState {
        return FlashState.UNKNOWN
    }

    override fun createTrack(id: Int, type: Int): TrackOutput {
        throw UnsupportedOperationException()
    }

    override fun getSupportLevel(format: Format): Int {
        return 1
    }

    override fun startSeek(position: Long) {
    }

    override fun getRemoteVersion(context: Context, moduleId: String, forceStaging: Boolean): Int {
        return ModuleLoader.getRemoteVersion(context, moduleId, forceStaging)
    }

    /**
     * A value that did not come from newExecutor may not be an ExecutorService, and then the cast
     * throws ClassCastException. After shutdown(), tasks already submitted still run, but new
     * submissions are rejected.
     */
    override fun shutdownExecutor(executor: Any) {
        (executor as ExecutorService).shutdown()
    }
}
