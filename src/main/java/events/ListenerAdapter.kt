/*
 * Lets one target object serve as a success listener, component factory, impression action, items
 * listener, result callback, insets listener or task continuation. Each method casts the target to
 * the type its callback expects, so a mismatch throws ClassCastException. The impression action
 * logs a metric event when the message's flag check passes. It then queues one notification per
 * registered impression listener on that registry's executor.
 */
package events

import android.util.Log
import android.view.View
import com.google.android.gms.tasks.Task
import com.google.firebase.inappmessaging.model.BannerMessage
import com.google.firebase.inappmessaging.model.CardMessage
import com.google.firebase.inappmessaging.model.ImageOnlyMessage
import com.google.firebase.inappmessaging.model.MessageType
import com.google.firebase.inappmessaging.model.ModalMessage
import com.google.firebase.messaging.FirebaseMessagingRegistrar
import de.galronia.app.zenvivel.show.upcoming.TeaserStreamFragment
import ui.layout.ModalClipFrameLayout
import actions.Action
import components.ComponentContainer
import components.ComponentFactory
import components.QualifiedKey
import dispatch.ImpressionNotifier
import inappmessaging.ImpressionEvent
import inappmessaging.ImpressionIdListener
import inappmessaging.MetricLogger
import insets.InsetsDispatcher
import insets.InsetsListener
import insets.ViewInsets
import mediautil.ListenerList
import player.PlayerEvents
import result.ResultCallback
import streams.Emitter
import tasks.SuccessListener
import tasks.TaskContinuation
import java.util.concurrent.CountDownLatch

/** Adapts a single target object to several callback interfaces. */
class ListenerAdapter(val target: Any) :
    ListenerList.Event, ResultCallback, Action, SuccessListener, ComponentFactory, InsetsListener, TaskContinuation {

    override fun onSuccess(value: Any?) {
        val emitter = target as Emitter
        // Completion comes after the value, so the value reaches subscribers before the stream
        // ends.
        emitter.emit(value)
        emitter.onComplete()
    }

    override fun create(container: ComponentContainer): Any? {
        return FirebaseMessagingRegistrar.a(target as QualifiedKey, container)
    }

    override fun run() {
        with(target as ImpressionEvent) {
            val metrics = logger
            if (!message.b.c) {
                // The installation id fetch is asynchronous. Its listener runs on the callback
                // executor, not inline here.
                metrics.installations.getId().e(metrics.callbackExecutor, ImpressionIdListener(metrics, message))
                // An impression only counts as a conversion when the message has no action
                var counted = false
                when (message.a) {
                    MessageType.CARD -> {
                        val card = message as CardMessage
                        val primaryHasAction = MetricLogger.hasAction(card.g)
                        val secondaryHasAction = MetricLogger.hasAction(card.h)
                        // A card counts only when neither of its two actions is present.
                        if (!primaryHasAction && !secondaryHasAction) {
                            counted = true
                        }
                    }

                    MessageType.MODAL -> counted = !MetricLogger.hasAction((message as ModalMessage).g)
                    MessageType.BANNER -> counted = !MetricLogger.hasAction((message as BannerMessage).g)
                    // Message types not listed leave counted false after logging the error.
                    MessageType.IMAGE_ONLY -> counted = !MetricLogger.hasAction((message as ImageOnlyMessage).e)
                    else -> Log.e("FIAM.Headless", "Unable to determine if impression should be counted as conversion.")
                }
                metrics.logEvent(message, "fiam_impression", counted)
            }
            // Listener notification sits outside the flag check, so it happens even when no metric
            // event is logged.
            val registry = metrics.listeners
            for (listener in registry.impressionListeners.values) {
                val executor = registry.executor
                // Each listener is notified through the registry's executor rather than on this
                // thread.
                executor.execute(ImpressionNotifier(listener, message))
            }
        }
    }

    override fun invoke(event: Any?) {
        val items = target as List<*>
        (event as PlayerEvents.Listener).onItemsChanged(items)
    }

    override fun onResult(data: Any?) {
        val fragment = target as TeaserStreamFragment
        val isGranted = data as Boolean
        // The result must be a Boolean, or the cast throws.
        fragment.viewModel.onPermissionResult(isGranted)
    }

    override fun onApplyInsets(view: View, insets: ViewInsets): ViewInsets {
        // The view argument is not used. Only the target layout and the incoming insets decide the
        // result.
        return InsetsDispatcher.dispatch(target as ModalClipFrameLayout, insets)
    }

    override fun then(task: Task<*>): Any? {
        (target as CountDownLatch).countDown()
        return null
    }
}
