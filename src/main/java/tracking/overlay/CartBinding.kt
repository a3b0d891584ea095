/*
 * Reports overlay interactions to the tracking event logger. trackOverlayEvent folds each overlay
 * event into a view, click or close event name, attaches its type, name and action as parameters,
 * and sends one TrackingEvent.
 */
package tracking.overlay

import logging.Logger
import app.tracking14.OverlayTracker
import de.galronia.app.data.tracking.amplitude.constant.OverlayPropertyKey
import de.galronia.app.data.tracking.common.EventsTracker
import de.galronia.app.data.tracking.common.TrackingEventLogger
import de.galronia.app.data.tracking.common.constant.TrackingEventName
import de.galronia.app.data.tracking.common.model.TrackingEvent
import de.galronia.app.domain.tracking.overlay.model.OverlayTrackingEvent

class CartBinding(
    override val trackingEventLogger: TrackingEventLogger,
) : EventsTracker, OverlayTracker {

    suspend override fun trackOverlayEvent(event: OverlayTrackingEvent) {
        // View cases match single objects by equality, while Click and Close cases match by type
        // with is.
        val eventName = when (event) {
            OverlayTrackingEvent.WishlistReminder.View,
            OverlayTrackingEvent.LiveTvMessage.View,
            OverlayTrackingEvent.PromotionBar.View,
            -> TrackingEventName.OVERLAY_VIEW

            is OverlayTrackingEvent.WishlistReminder.Click,
            is OverlayTrackingEvent.LiveTvMessage.Click,
            is OverlayTrackingEvent.PromotionBar.Click,
            -> TrackingEventName.OVERLAY_CLICK

            is OverlayTrackingEvent.WishlistReminder.Close,
            OverlayTrackingEvent.PromotionBar.Close,
            -> TrackingEventName.OVERLAY_CLOSE
        }

        val params = mapOf(
            OverlayPropertyKey.TYPE.value to event.type,
            OverlayPropertyKey.NAME.value to event.name,
            OverlayPropertyKey.INTERACTION_NAME.value to event.action,
        )

        // Null parameters are dropped before the non-null cast, so !! cannot fail; any exception
        // from the logger is logged and not rethrown to the caller.
        runCatching { trackingEventLogger.logTrackingEvent(TrackingEvent(eventName.value, params.filterValues { it != null }.mapValues { it.value!! })) }
            .onFailure { Logger.e(it, "Failed to track overlay event $event") }
    }
}
