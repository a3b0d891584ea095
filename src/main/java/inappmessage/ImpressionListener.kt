package inappmessage

import Eb.j_2
import app.data.database.DeferredProvider
import app.factory.InstallStatusProvider
import com.urbanairship.iam.InAppMessage
import com.urbanairship.iam.g_2
import timber.log.Timber

class ImpressionListener(
    val tracker: InAppImpressionTracker,
    val screenNameBlock: DeferredProvider,
    val listener: InstallStatusProvider
) :
    j_2 {
    /**
     * Tracks the impression and remembers the name so the later callback does not track it twice.
     */
    override fun a(
        scheduleId: String,
        message: InAppMessage
    ) {

        tracker.buildImpressionEvent(
            message,
            screenNameBlock
        )
            .onSuccess { event ->
                val displayedMessageName = event.params?.get("messageName") as? String
                // Events without a string messageName are tracked but not remembered, so they are
                // tracked again in the second callback.
                if (displayedMessageName != null) {
                    tracker.displayedMessageNames.add(displayedMessageName)
                }
                listener.trackImpression(event)
            }
            .onFailure { e ->
                a_2.e(
                    e,
                    "Couldn't track InAppMessage impression Listener!"
                )
            }

    }

    /**
     * Tracks only messages the first callback did not track; a skipped name is removed, so the
     * next display is tracked again.
     */
    override fun b(
        scheduleId: String,
        message: InAppMessage,
        resolutionInfo: g_2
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
                    tracker.displayedMessageNames.remove(displayedMessageName)
                    return@mapCatching
                }
                trackingRepository.trackImpression(event)
            }

    }

}
