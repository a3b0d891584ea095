/*
 * A single suspending entry point for reporting creator tracking events.
 */
package app.tracking.creatorsuggestions

import de.galronia.app.domain.tracking.creatorsuggestions.model.CreatorTrackingEvent

interface CreatorTrackingSink {
    suspend fun trackEvent(event: CreatorTrackingEvent)
}
