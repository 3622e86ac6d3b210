/*
 * Bridges many library callback interfaces to one class that holds an integer tag a and a payload
 * b. Each callback casts b to the single type it needs. The methods that switch on a pick a branch
 * from it, and the rest ignore a. Several branches reach private fields or methods of library
 * classes by reflection, so a renamed member fails only when the callback runs, with a reflection
 * exception. The two fields are immutable and are the only state that calls share.
 */
package androidx.core.view.inputmethod

import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.Util
import androidx.media3.container.ReorderingSeiMessageQueue
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.CeaUtil
import androidx.media3.extractor.FlacStreamMetadata
import androidx.media3.extractor.TrackOutput
import androidx.media3.extractor.ts.SeiReader

import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.encoders.json.JsonDataEncoderBuilder
import com.google.firebase.sessions.AutoSessionEventEncoder
import com.microsoft.identity.common.internal.broker.InstallCertActivityLauncher
import com.microsoft.identity.common.internal.providers.oauth2.WebViewAuthorizationFragment

import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicReference

import kotlin.text.Charsets

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * The caller must pair each tag with a payload of the matching type. A mismatch shows up only as a
 * ClassCastException when the callback fires, for example tag 5 with anything but a
 * ClientHealthMetricsStore in execute.
 */
public class a_2(@JvmField public val a: Int, @JvmField public val b: Any?) :
    InputConnectionCompat.OnCommitContentListener,
    ListenerSet.Event<AnalyticsListener>,
    ReorderingSeiMessageQueue.SeiConsumer,
    Authenticator,
    SynchronizationGuard.CriticalSection<Any?>,
    AccessibilityViewCommand,
    ComponentFactory<Any?>,
    Deferred.DeferredHandler<CrashlyticsNativeComponent>,
    Continuation<Any?, Task<Any?>>,
    Transformer<Any, ByteArray>,
    ActivityResultCallback<Any?> {

    /**
     * Sets tag 1 with the list as the payload and drops eventTime; invoke below uses neither
     * field, so dispatching this event does nothing.
     */
    public constructor(eventTime: AnalyticsListener.EventTime, list: List<*>) : this(1, list)

    // androidx.media3.container.ReorderingSeiMessageQueue.SeiConsumer
    override fun consume(presentationTimeUs: Long, seiBuffer: ParsableByteArray) {
        // Works only when b is a SeiReader; its private outputs array is read fresh on every call
        // rather than cached.
        @Suppress("UNCHECKED_CAST")
        val outputs = SeiReader::class.java.getDeclaredField("outputs").apply { isAccessible = true }.get(b) as Array<TrackOutput>
        // CeaUtil writes the caption data it finds in the SEI buffer, stamped with
        // presentationTimeUs, to every track output in that array.
        CeaUtil.consume(presentationTimeUs, seiBuffer, outputs)
    }

    // com.google.android.datatransport.Transformer
    override fun apply(sessionEvent: Any): ByteArray {
        // The event is encoded as JSON text and sent as UTF-8 bytes.
        // Same encoder as the library's SessionEvents.SESSION_EVENT_ENCODER, which is internal.
        val jsonString = JsonDataEncoderBuilder().configureWith(AutoSessionEventEncoder.CONFIG).ignoreNullValues(true).build().encode(sessionEvent)
        // The whole JSON body of each event is logged at debug level before conversion.
        Log.d("EventGDTLogger", "Session Event: $jsonString")
        val bytes = jsonString.toByteArray(Charsets.UTF_8)
        return bytes
    }

    // androidx.activity.result.ActivityResultCallback
    override fun onActivityResult(result: Any?) {
        // Reflection errors and exceptions thrown inside the target lambda (wrapped in
        // InvocationTargetException) propagate to whoever delivers the result.
        when (a) {
            // Tag 15 passes an ActivityResult to the certificate-install launcher. Any other tag
            // treats the result as a nullable Boolean for the web view fragment.
            // Both callbacks are private lambdas of the library classes, reached by reflection.
            15 -> InstallCertActivityLauncher::class.java.getDeclaredMethod("lambda\$new\$0", ActivityResult::class.java).apply { isAccessible = true }.invoke(b as InstallCertActivityLauncher, result as ActivityResult?)
            else -> WebViewAuthorizationFragment::class.java.getDeclaredMethod("lambda\$new\$0", Boolean::class.javaObjectType).apply { isAccessible = true }.invoke(b as WebViewAuthorizationFragment, result as Boolean?)
        }
    }

    // com.google.firebase.components.ComponentFactory
    override fun create(componentContainer: ComponentContainer): Any? {
        // The container is ignored, so every request returns the same b instance, which may be
        // null.
        return b
    }

    // androidx.media3.extractor.BinarySearchSeeker.SeekTimestampConverter (protected there, so not
    // implemented here; FlacStreamMetadata.getSampleNumber is the public equivalent)
    fun timeUsToTargetTime(timeUs: Long): Long {
        // b must be a FlacStreamMetadata; any other payload throws here.
        val flacStreamMetadata = b as FlacStreamMetadata
        // Maps a time to a sample index. The multiplication comes before the division by one
        // million so that precision is kept, and the result is then clamped to the valid range.
        // For example, sampleRate 44100 and timeUs 500000 give 22050; with totalSamples 20000 that
        // clamps to 19999.
        return Util.constrainValue((flacStreamMetadata.sampleRate * timeUs) / 1000000, 0L, flacStreamMetadata.totalSamples - 1)
    }

    // com.google.android.gms.tasks.Continuation
    @Suppress("UNCHECKED_CAST")
    override fun then(task: Task<Any?>): Task<Any?> {
        // The incoming task is never inspected, so its result or failure reaches neither branch.
        when (a) {
            // Tag 12 lets the callable supply the next task. Otherwise the runnable runs and the
            // task from Tasks.forResult(null) is returned.
            12 -> return (b as Callable<*>).call() as Task<Any?>
            else -> {
                (b as Runnable).run()
                // The task is already complete, so the chain moves on at once.
                return Tasks.forResult(null)
            }
        }
    }

    // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    @Suppress("UNCHECKED_CAST")
    override fun execute(): Any? {
        when (a) {
            // Tags 5 and 6 return the store's own result as the value of the critical section.
            5 -> return (b as ClientHealthMetricsStore).loadClientMetrics()
            6 -> return (b as EventStore).cleanUp()
            7 -> {
                // The uploader's store is private; it is read by reflection.
                (Uploader::class.java.getDeclaredField("clientHealthMetricsStore").apply { isAccessible = true }.get(b) as ClientHealthMetricsStore).resetClientMetrics()
                // There is nothing to return after the reset.
                return null
            }
            else -> {
                // Every tag other than 5, 6 and 7 lands here, so b must be a WorkInitializer.
                val workInitializer = b as WorkInitializer
                // The store and the scheduler are private fields, read by reflection.
                val store = WorkInitializer::class.java.getDeclaredField("store").apply { isAccessible = true }.get(workInitializer) as EventStore
                val scheduler = WorkInitializer::class.java.getDeclaredField("scheduler").apply { isAccessible = true }.get(workInitializer) as WorkScheduler
                // Each active transport context of the store is scheduled with attempt 1. With no
                // contexts, nothing is scheduled.
                for (context in store.loadActiveContexts() as Iterable<TransportContext>) {
                    scheduler.schedule(context, 1)
                }
                return null
            }
        }
    }

    // com.google.firebase.inject.Deferred.DeferredHandler
    override fun handle(provider: Provider<CrashlyticsNativeComponent>) {
        // b must be the deferred proxy whose slot gets filled.
        val proxy = b as CrashlyticsNativeComponentDeferredProxy
        Logger.getLogger().d("Crashlytics native component now available.", null)
        // provider.get() is called once, when the deferred component becomes available.
        val component = provider.get()
        // Storing into the proxy's private AtomicReference makes the component visible to any
        // thread that reads that reference afterwards.
        @Suppress("UNCHECKED_CAST")
        val available = CrashlyticsNativeComponentDeferredProxy::class.java.getDeclaredField("availableNativeComponent").apply { isAccessible = true }.get(proxy) as AtomicReference<CrashlyticsNativeComponent>
        available.set(component)
    }

    // okhttp3.Authenticator
    override fun authenticate(route: Route?, response: Response): Request? {
        // b is the full header value and is used verbatim.
        val authorization = b as String
        // Copies the request that received the challenge response.
        val builder = response.request.newBuilder()
        // header() replaces any Authorization value already on the request rather than adding a
        // second one.
        builder.header("Authorization", authorization)
        // A non-null request tells OkHttp to retry with it. This method never returns null, so it
        // never declines a challenge.
        return builder.build()
    }

    // androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener
    override fun onCommitContent(inputContentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        // b must be the View that receives the content: the library's own listener for that view
        // (private in InputConnectionCompat, reached by reflection) hands it to performReceiveContent.
        val factory = InputConnectionCompat::class.java.getDeclaredMethod("createOnCommitContentListenerUsingPerformReceiveContent", View::class.java).apply { isAccessible = true }
        // The factory is a static method, hence the null receiver. A new listener is built for
        // each commit, and its result is returned unchanged.
        return (factory.invoke(null, b as View) as InputConnectionCompat.OnCommitContentListener).onCommitContent(inputContentInfo, flags, opts)
    }

    // androidx.media3.common.util.ListenerSet.Event
    override fun invoke(listener: AnalyticsListener) {
    }

    // androidx.core.view.accessibility.AccessibilityViewCommand
    override fun perform(view: View, commandArguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        // The result of b's private expandOrCollapseBottomSheetIfPossible() reports whether the
        // accessibility action was handled.
        return BottomSheetDragHandleView::class.java.getDeclaredMethod("expandOrCollapseBottomSheetIfPossible").apply { isAccessible = true }.invoke(b as BottomSheetDragHandleView) as Boolean
    }
}
