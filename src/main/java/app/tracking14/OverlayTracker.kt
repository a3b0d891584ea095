/*
 * Reports overlay tracking events from suspend code; where events go is up to each implementation.
 */
package app.tracking14

import de.galronia.app.domain.tracking.overlay.model.OverlayTrackingEvent

interface OverlayTracker {
    suspend fun trackOverlayEvent(event: OverlayTrackingEvent)
}
