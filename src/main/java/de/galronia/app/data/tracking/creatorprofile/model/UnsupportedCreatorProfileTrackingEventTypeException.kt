/*
 * Exception for a creator-profile tracking event type that cannot be handled.
 */
package de.galronia.app.data.tracking.creatorprofile.model

import de.galronia.app.domain.tracking.creatorprofile.model.CreatorProfileTrackingEventType

data class UnsupportedCreatorProfileTrackingEventTypeException(
    val eventType: CreatorProfileTrackingEventType
) : Exception() {
    /**
     * Computed on each read, naming the rejected eventType.
     */
    override val message: String
        get() = "The event type: $eventType is not supported."
}
