/*
 * Models user interactions as a closed set of tracking events, each pairing an event name with an
 * action. Both search events share the name "search" and differ only in action, while each
 * notification toggle derives its action from isEnabled.
 */
package de.galronia.app.domain.tracking.interaction.model

sealed class InteractionTrackingEvent {
    abstract val eventName: String
    abstract val action: String

    companion object {}

    sealed class Search : InteractionTrackingEvent() {
        override val eventName: String = "search"

        data object DeleteItem : Search() {
            override val action: String = "delete"
        }

        data object DeleteAll : Search() {
            override val action: String = "delete_all"
        }
    }

    data class WishlistNotificationToggle(
        val isEnabled: Boolean
    ) : InteractionTrackingEvent() {
        override val eventName: String = "airship_push_toggle"
        /**
         * For example, isEnabled = false gives the action "deactivate" under the event name
         * "airship_push_toggle".
         */
        override val action: String = if (isEnabled) "activate" else "deactivate"
    }

    data class GeneralNotificationToggle(
        val isEnabled: Boolean
    ) : InteractionTrackingEvent() {
        override val eventName: String = "system_push_toggle"
        override val action: String = if (isEnabled) "activate" else "deactivate"
    }
}
