/*
 * Forwards in-app message impressions to a tracking callback, aiming at one event per display. The
 * display callback adds the message name to the tracker's shared displayedMessageNames set and
 * emits the event. The finish callback emits only when the name is absent; otherwise it removes
 * the name and stays silent. Both callbacks build the event through the tracker, and a failed
 * build, such as a message without a name, is logged instead of tracked.
 */
package inappmessage

import de.galronia.app.data.tracking.common.model.TrackingEvent
import com.urbanairship.iam.InAppMessage
import com.urbanairship.iam.InAppMessageListener
import com.urbanairship.iam.ResolutionInfo
import timber.log.Timber

class ImpressionListener(
    val tracker: InAppImpressionTracker,
    val screenNameBlock: () -> String,
    val listener: (TrackingEvent) -> Unit
) :
    InAppMessageListener {
    override fun onMessageDisplayed(
        scheduleId: String,
        message: InAppMessage
    ) {

        tracker.buildImpressionEvent(
            message,
            screenNameBlock
        )
            .onSuccess { event ->
                val displayedMessageName = event.params?.get("messageName") as? String
                if (displayedMessageName != null) {
                    tracker.displayedMessageNames.add(displayedMessageName)
                }
                listener(event)
            }
            .onFailure { e ->
                Timber.e(
                    e,
                    "Couldn't track InAppMessage impression Listener!"
                )
            }

    }

    override fun onMessageFinished(
        scheduleId: String,
        message: InAppMessage,
        resolutionInfo: ResolutionInfo
    ) {

        val trackingRepository = listener

        tracker.buildImpressionEvent(
            message,
            screenNameBlock
        )
            .mapCatching { event ->
                val displayedMessageName = event.params?.get("messageName") as? String
                // A message already tracked when displayed is not tracked again
                if (tracker.displayedMessageNames.contains(displayedMessageName)) {
                    // Removing the name lets a later display of the same message be tracked again;
                    // a message that finishes without a recorded display is tracked below.
                    tracker.displayedMessageNames.remove(displayedMessageName)
                    return@mapCatching
                }
                trackingRepository(event)
            }
            .onFailure { e ->
                Timber.e(
                    e,
                    "Couldn't track InAppMessage impression Listener!"
                )
            }

    }

}
