/*
 * Wraps one receiver and casts it to a different type in each method: a() builds an e_2 for the
 * install-status broadcast, and trackImpression forwards an event to a logger.
 */
package app.factory

import B3.f_2
import C0.y0_2
import H7.e_2
import I7.c_2
import I7.n_2
import android.content.Context
import android.content.IntentFilter
import de.galronia.app.data.tracking.common.model.TrackingEvent
import de.galronia.app.data.tracking.consent.ConsentEventsTrackingDelegate

class InstallStatusProvider(
    private val receiver: Any,
) : c_2 {

    override fun a(): Any {
        // Throws ClassCastException unless the receiver is an f_2 whose d is a y0_2 holding a
        // Context.
        val context = ((receiver as f_2).d as y0_2).a as Context
        return e_2(
            n_2("AppUpdateListenerRegistry"),
            IntentFilter("com.google.android.play.core.install.ACTION_INSTALL_STATUS"),
            context,
        )
    }

    fun trackImpression(impressionTrackingEvent: TrackingEvent) {
        val trackingEventLogger = (receiver as ConsentEventsTrackingDelegate).trackingEventLogger
        trackingEventLogger.trackEvent(impressionTrackingEvent)
    }
}
