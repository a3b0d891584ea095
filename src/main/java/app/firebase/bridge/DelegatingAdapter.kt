/*
 * Bundles several unrelated callbacks in one adapter: each interface method casts the shared
 * target to the one type it needs, so an instance only works for the callback that matches what it
 * wraps, and any other call fails with a ClassCastException. The methods share no state beyond
 * target and need no call order. apply builds a reactive chain over stored campaign history,
 * handle wires an analytics connector into a crash-reporting proxy, and the rest pass a value on
 * to the wrapped object.
 */
package app.firebase.bridge

import activityresult.ResultCallback

import analytics.AnalyticsConnection

import analyticsevents.ConnectorEventLogger
import analyticsevents.DeferredEventLogger

import android.util.Log

import androidx.media3.ui.PlayerView

import breadcrumbs.BreadcrumbReceiver

import bytes.ParsableBuffer

import captions.CaptionUtil

import checks.Preconditions

import com.google.internal.firebase.inappmessaging.v1.CampaignProto

import crashlytics.AnalyticsDeferredProxy
import crashlytics.CrashlyticsAnalyticsListener

import de.galronia.app.zenvivel.feed.StreamsFeedFragment

import deferred.Deferred
import app.provider2.ValueProvider

import functions.FunctionSupport

import fusion.ObservableConvertible
import fusion.ScalarSource

import inappmessaging.CampaignSeenCallback
import inappmessaging.CampaignStreamManager

import io.reactivex.internal.operators.maybe.MaybeToObservable
import io.reactivex.internal.operators.maybe.a_2
import io.reactivex.internal.operators.observable.ObservableFlatMap
import io.reactivex.internal.operators.single.SingleResumeNext

import logging.CrashlyticsLogger

import mapping.ContentMapper

import maybes.FilteredMaybe

import observables.AnyMatchObservable
import observables.EmptyObservable
import observables.MappedObservable
import observables.ScalarFlatMapObservable

import operators.IndexedFunction
import operators.IndexedMapper
import operators.ItemPredicate
import operators.ItemProjection

import reactive.FlowableStream
import reactive.MaybeStream

import reflection.InstanceConstructor
import reflection.UnsafeInstantiator

import registry.ReceiverRegistry

import rxfunction.RxFunction

import sei.SeiQueue

import singles.CallbackSingle
import singles.FallbackSingle
import singles.MappedSingle

import state.MutableStateHolder

import java.util.concurrent.TimeUnit

/**
 * The target is held untyped and not checked at construction, so a mismatch only shows at the
 * first call.
 */
class DelegatingAdapter(val target: Any) :
    SeiQueue.Consumer,
    RxFunction<Any, Any>,
    PlayerView.c_2,
    Deferred.Handler<Any>,
    ResultCallback<Any>,
    InstanceConstructor<Any> {

    // Test campaigns are emitted directly; other content goes through a lookup of its
    // campaign id in the stored history.
    override fun apply(value: Any): Any {
        val manager = target as CampaignStreamManager
        val content = value as CampaignProto.ThickContent
        if (content.E()) {
            return MaybeStream.of(content)
        }
        val historyStore = manager.historyStore
        // Content whose payload case is VANILLA_PAYLOAD takes its id from vanillaPayload; any
        // other case takes it from D(), and both go through C().
        val campaignId =
            if (content.payloadCase == CampaignProto.ThickContent.PayloadCase.VANILLA_PAYLOAD) {
                content.vanillaPayload.C()
            } else {
                content.D().C()
            }

        val history = historyStore.load()
        val historyMapper = IndexedMapper(8)
        val mappedHistory = a_2(history, historyMapper)
        val flattener = IndexedFunction(7)
        // A source that can convert itself is used directly; anything else is wrapped, so the
        // flat-map below always receives an Observable.
        val observable =
            if ((mappedHistory as Any) is ObservableConvertible) {
                (mappedHistory as ObservableConvertible).asObservable()
            } else {
                MaybeToObservable(mappedHistory)
            }
        val bufferSize = FlowableStream.BUFFER_SIZE
        Preconditions.requirePositive(Int.MAX_VALUE, "maxConcurrency")
        Preconditions.requirePositive(bufferSize, "bufferSize")
        // A scalar source is read synchronously through call(): null yields the empty observable,
        // and otherwise the single value is flat-mapped without building an ObservableFlatMap.
        val flattened =
            if (observable is ScalarSource) {
                val scalar = observable.call()
                if (scalar == null) {
                    EmptyObservable.INSTANCE
                } else {
                    ScalarFlatMapObservable(scalar, flattener)
                }
            } else {
                ObservableFlatMap(observable, flattener, bufferSize)
            }
        val projection = ItemProjection()
        val campaignIds = MappedObservable(flattened, projection)
        // The id is checked before the equality predicate is built, so a missing id fails here
        // rather than during matching.
        Preconditions.requireNonNull(campaignId, "element is null")
        val equalsCampaignId = FunctionSupport.EqualsPredicate(campaignId)
        val anyMatch = AnyMatchObservable(campaignIds, equalsCampaignId)
        val resultMapper = IndexedFunction(8)
        val mappedResult = MappedSingle(anyMatch, resultMapper)
        val fallback = FallbackSingle<Any>()
        val fallbackFunction = FunctionSupport.ConstantFunction(fallback)
        // On error the chain resumes with the same FallbackSingle, since the constant function
        // ignores the error it is given.
        val next = SingleResumeNext(mappedResult, fallbackFunction)
        val seenCallback = CampaignSeenCallback(content)
        // The seen callback wraps the resumed single, so it sits after the fallback as well as the
        // normal path.
        val withCallback = CallbackSingle(next, seenCallback)
        val predicate = ItemPredicate()
        val filtered = FilteredMaybe(withCallback, predicate)
        val contentMapper = ContentMapper(3, content)
        return a_2(filtered, contentMapper)
    }

    /**
     * Stores true only when the reported value is 0; every other value stores false.
     */
    override fun b(visibility: Int) {
        (target as MutableStateHolder).setValue(visibility == 0)
    }

    /**
     * The result must be a Boolean; it is passed unchanged to the fragment's view model.
     */
    override fun onResult(result: Any) {
        val fragment = target as StreamsFeedFragment
        val isGranted = result as Boolean
        fragment.feedViewModel().onPermissionResult(isGranted)
    }

    override fun handle(provider: ValueProvider<Any>) {
        val proxy = target as AnalyticsDeferredProxy
        val logger = CrashlyticsLogger.INSTANCE
        logger.debug("AnalyticsConnector now available.")
        val connector = provider.get() as AnalyticsConnection
        val eventLogger = ConnectorEventLogger(connector)
        val listener = CrashlyticsAnalyticsListener()
        // The clx origin is tried first; a null handle means registration failed, and the crash
        // origin is tried next.
        var handle = connector.registerListener("clx", listener)
        if (handle == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d(
                    "FirebaseCrashlytics",
                    "Could not register AnalyticsConnectorListener with Crashlytics origin.",
                    null,
                )
            }
            // The update warning is logged only when this second origin succeeds; if both fail,
            // handle stays null and the method ends at the final warning.
            handle = connector.registerListener("crash", listener)
            if (handle != null) {
                Log.w(
                    "FirebaseCrashlytics",
                    "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.",
                    null,
                )
            }
        }
        if (handle != null) {
            logger.debug("Registered Firebase Analytics listener.")
            val receiverRegistry = ReceiverRegistry(0)
            val unit = TimeUnit.MILLISECONDS
            val deferredLogger = DeferredEventLogger(eventLogger)
            // The receivers are moved and both fields are set under the proxy's lock, so code that
            // also locks the proxy never sees the new registry without the new logger. Receivers
            // keep their list order, and size is read once before the loop.
            synchronized(proxy) {
                val pending = proxy.pendingReceivers
                val size = pending.size
                var i = 0
                while (i < size) {
                    val receiver = pending[i]
                    i++
                    receiverRegistry.register(receiver as BreadcrumbReceiver)
                }
                proxy.receiverRegistry = receiverRegistry
                proxy.eventLogger = deferredLogger
            }
            // Returning here means the warning below is reached only when neither origin could be
            // registered.
            return
        }
        logger.warn("Could not register Firebase Analytics listener; a listener is already registered.", null)
    }

    override fun consume(presentationTimeUs: Long, buffer: ParsableBuffer) {
        CaptionUtil.consume(presentationTimeUs, buffer, (target as CaptionOutputs).outputs)
    }

    /**
     * Any exception from the instantiator is rethrown as a RuntimeException naming the type, with
     * the original kept as cause.
     */
    override fun construct(): Any {
        val type = target as Class<*>
        try {
            return UnsafeInstantiator.INSTANCE.newInstance(type)
        } catch (e: Exception) {
            throw RuntimeException(
                "Unable to create instance of " + type +
                    ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                e,
            )
        }
    }
}
