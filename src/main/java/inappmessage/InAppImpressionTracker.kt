/*
 * Turns Airship in-app message impression tracking on and off and builds the tracking events.
 * Enabling switches on the analytics privacy feature and registers an ImpressionListener that
 * shares displayedMessageNames with this class. Disabling reverses both steps. The listener calls
 * buildImpressionEvent on every display and finish.
 */
package inappmessage

import com.urbanairship.UAirship
import com.urbanairship.iam.InAppMessage
import com.urbanairship.PrivacyManager
import com.urbanairship.iam.InAppMessageManager
import de.galronia.app.data.tracking.common.model.TrackingEvent
import java.util.LinkedHashSet

class InAppImpressionTracker(
    private val inAppMessageManager: InAppMessageManager,
    private val airship: UAirship
) : ImpressionTrackerBase() {

    private var impressionListener: ImpressionListener? = null
    internal val displayedMessageNames = LinkedHashSet<String>()

    override fun setEnabled(
        enabled: Boolean,
        listener: (TrackingEvent) -> Unit,
        screenNameBlock: () -> String
    ) {

        if (enabled) {
            airship.privacyManager.enable(PrivacyManager.FEATURE_ANALYTICS)

            val impressionListener = ImpressionListener(
                tracker = this,
                screenNameBlock = screenNameBlock,
                listener = listener
            )
            this.impressionListener = impressionListener
            inAppMessageManager.addListener(impressionListener)
        } else {

            airship.privacyManager.disable(PrivacyManager.FEATURE_ANALYTICS)

            // This reads the field, because the local declared in the enabled branch is not in
            // scope here; when it is null, removal is skipped.
            impressionListener?.let {
                inAppMessageManager.removeListener(it)
            }

            impressionListener = null
        }
    }

    internal fun buildImpressionEvent(
        message: InAppMessage,
        screenNameBlock: () -> String
    ): Result<TrackingEvent> = runCatching {
        val displayedMessageName = message.name
        // A missing name throws IllegalArgumentException, which runCatching turns into a failed
        // Result; screenNameBlock runs later inside mapCatching, so its exceptions also fail the
        // Result.
        requireNotNull(displayedMessageName) {
            "No value was received for in app message name!"
        } to System.currentTimeMillis()
    }.mapCatching { (messageName, delay) ->
        TrackingEvent(
            name = "in_app_message_impression",
            params = hashMapOf(
                "messageName" to messageName,
                "messageDelay" to delay,
                "s_pageType" to screenNameBlock()
            )
        )
    }
}
