/*
 * Turns a creator profile event type plus creator information into a tracking event and logs it,
 * implementing CreatorProfileTracker. The public entry point forwards to a private helper. The
 * helper reads the current screen from the TrackingEventLogger, bundles type, screen and
 * information for the mapper, and hands the mapped event back to the same logger.
 */
package de.galronia.app.data.tracking.streaming

import de.galronia.app.data.tracking.common.TrackingEventLogger
import de.galronia.app.data.tracking.creatorprofile.mapper.CreatorProfileTrackingEventMapper
import de.galronia.app.data.tracking.creatorprofile.model.CreatorProfileTrackingEventTypeScreenAndCreatorInformation
import de.galronia.app.data.tracking.creatorprofile.model.UnsupportedCreatorProfileTrackingEventTypeException
import de.galronia.app.domain.zenvivel.creatorprofile.model.CreatorInformation
import de.galronia.app.domain.tracking.creatorprofile.model.CreatorProfileTrackingEventType
import kotlin.coroutines.cancellation.CancellationException
import logging.Logger2
import tracking4.CreatorProfileTracker

class CreatorProfileEventsTrackingDelegate(
    private val trackingEventLogger: TrackingEventLogger,
    private val creatorProfileTrackingEventTypeScreenAndCreatorInformationToTrackingEventMapper: CreatorProfileTrackingEventMapper,
) : CreatorProfileTracker {

    /**
     * Passes the arguments through unchanged, so all error handling lives in trackEventWith.
     */
    override suspend fun trackCreatorProfileEvent(type: CreatorProfileTrackingEventType, information: CreatorInformation) {
        trackEventWith(
            type = type,
            information = information,
        )
    }

    /**
     * The screen must be fetched before mapping because the mapper input carries it. Logging only
     * runs once mapping has succeeded.
     */
    private suspend fun trackEventWith(type: CreatorProfileTrackingEventType, information: CreatorInformation) {
        // Every failure in the screen lookup, mapping or logging other than cancellation is caught
        // here, so tracking throws into the caller only when the caller is cancelled.
        runCatching {
            val screen = trackingEventLogger.getScreen()
            val trackingEvent = creatorProfileTrackingEventTypeScreenAndCreatorInformationToTrackingEventMapper.map(
                CreatorProfileTrackingEventTypeScreenAndCreatorInformation(
                    type,
                    screen,
                    information,
                )
            )
            // Skipped when the mapper throws, for example with
            // UnsupportedCreatorProfileTrackingEventTypeException, so that type produces no logged
            // event.
            trackingEventLogger.logTrackingEvent(trackingEvent)
        }.onFailure { e ->
            if (e is CancellationException) throw e
            // Unsupported event types are skipped silently
            if (e !is UnsupportedCreatorProfileTrackingEventTypeException) Logger2.e(e, "Failed to track creator profile event: $type and creator information: $information")
        }
    }
}
