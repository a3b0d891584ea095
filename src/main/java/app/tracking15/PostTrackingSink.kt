/*
 * Declares a single suspending entry point that records a post tracking event.
 */
package app.tracking15

import de.galronia.app.domain.tracking.post.model.PostTrackingEvent

interface PostTrackingSink {

    suspend fun trackPostEvent(event: PostTrackingEvent)
}
