package inappmessage

import Sa.y_2
import app.data.database.DeferredProvider
import app.factory.InstallStatusProvider
import com.urbanairship.UAirship
import com.urbanairship.iam.InAppMessage
import com.urbanairship.iam.c_2
import de.galronia.app.data.tracking.common.model.TrackingEvent
import de.galronia.app.data.tracking.consent.ConsentEventsTrackingDelegate
import java.util.LinkedHashSet

class InAppImpressionTracker(
    private val inAppMessageManager: c_2,
    private val airship: UAirship
) : ImpressionTrackerBase() {

    private var impressionListener: ImpressionListener? = null
    /**
     * Shared with ImpressionListener, which adds names here and removes them.
     */
    internal val displayedMessageNames = LinkedHashSet<String>()

    override fun setEnabled(
        enabled: Boolean,
        listener: InstallStatusProvider,
        screenNameBlock: DeferredProvider
    ) {

        if (enabled) {
            // Bit 16 is OR-ed into the current value, so other bits already in d stay set;
            // disabling clears the same 16.
            airship.q.f(
                y_2.b(16) or airship.q.d

            )

            val impressionListener = ImpressionListener(
                tracker = this,
                screenNameBlock = screenNameBlock,
                listener = listener
            )
            this.impressionListener = impressionListener
            // Adding and removing on f both lock f itself.
            synchronized(inAppMessageManager.f) {
                inAppMessageManager.f.add(impressionListener)
            }
        } else {

            airship.q.c(16)

            // Without a prior enable there is nothing to remove.
            impressionListener?.let {
                synchronized(inAppMessageManager.f) {
                    inAppMessageManager.f.remove(it)
                }
            }

            impressionListener = null
        }
    }

    /**
     * Fails when message.i is null or screenNameBlock.target is not a
     * ConsentEventsTrackingDelegate.
     */
    internal fun buildImpressionEvent(
        message: InAppMessage,
        screenNameBlock: DeferredProvider
    ): Result<TrackingEvent> = runCatching {
        val displayedMessageName = message.i
        requireNotNull(displayedMessageName) {
            "No value was received for in app message name!"
        } to System.currentTimeMillis()
    }.mapCatching { (messageName, delay) ->
        TrackingEvent(
            name = "in_app_message_impression",
            params = hashMapOf(
                "messageName" to messageName,
                "messageDelay" to delay,
                "s_pageType" to (screenNameBlock.target as ConsentEventsTrackingDelegate).lastTrackedValue
            )
        )
    }
}
