/*
 * Implements several callback interfaces on one class and forwards each callback to the wrapped
 * owner. Each method casts owner to a different type, so an instance only works for the callback
 * whose type matches its owner. A mismatch throws ClassCastException.
 */
package events

import android.util.Log
import com.urbanairship.android.layout.view.ScoreView
import de.galronia.app.main.MainActivity
import app.ui.callbacks.CheckoutContract
import crash.reporting.CrashReporter
import crash.reporting.NativeComponent
import deferred.ComponentProvider
import deferred.DeferredComponent
import mediautil.ListenerList
import player.PlayerEvents
import result.ResultCallback
import ui.layout.IconToggleView

/** Forwards callbacks of several listener interfaces to the wrapped [owner]. */
class EventForwarder(val owner: Any) :
    ListenerList.Event, DeferredComponent.Handler, ScoreView.b_2, IconToggleView.Listener, ResultCallback {

    override fun onAvailable(data: ComponentProvider) {
        val logger = owner as CrashReporter
        // Only the debug log line is gated; the component is stored either way.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        // The provided object must be a NativeComponent, or the cast throws.
        logger.nativeComponent.set(data.get() as NativeComponent)
    }

    override fun onResult(data: Any?) {
        val container = owner as MainActivity
        val checkoutResult = data as CheckoutContract.CheckoutResult

        // Only a success result with a non-null tab position opens the orders screen. Any other
        // result is ignored.
        checkoutResult.let {
            (it as? CheckoutContract.CheckoutResult.SuccessResult)?.let {
                it::tabPosition.get()?.let {
                    container.openOrdersFragment(it)
                }
            }
        }
    }

    override fun invoke(event: Any?) {
        (owner as TextureShaderCallable).run { (event as PlayerEvents.Listener).onInfoChanged(info.value) }
    }
}
