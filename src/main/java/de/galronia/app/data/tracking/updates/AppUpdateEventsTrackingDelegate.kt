/*
 * Records presses on the forced-update buttons. Each method maps the update type to a tracking
 * event with the accept or reject mapper, then hands that event to the logger.
 */
package de.galronia.app.data.tracking.updates

import de.galronia.app.data.tracking.common.TrackingEventLogger
import de.galronia.app.domain.updates.UpdateType

class AppUpdateEventsTrackingDelegate(
    private val acceptUpdateTypeToTrackingEventMapper: ForceUpdateEventMapper.AcceptForceUpdateEventMapper,
    private val rejectUpdateTypeToTrackingEventMapper: ForceUpdateEventMapper.RejectForceUpdateEventMapper,
    private val trackingEventLogger: TrackingEventLogger
) {
    suspend fun trackUpdateIsAccepted(type: UpdateType) {
        // Any exception from mapping or logging is discarded here, so a tracking failure never
        // reaches the caller.
        runCatching {
            acceptUpdateTypeToTrackingEventMapper.map(type).also { trackingEventLogger.logTrackingEvent(it) }
        }
    }

    suspend fun trackUpdateIsRejected(type: UpdateType) {
        // Uses the same error handling as the accept path, but maps the type with the reject
        // mapper.
        runCatching {
            rejectUpdateTypeToTrackingEventMapper.map(type).also { trackingEventLogger.logTrackingEvent(it) }
        }
    }
}
