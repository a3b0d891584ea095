/*
 * Turns creator-list click and view events into logged tracking events. trackEvent picks the event
 * name from the event's subtype, then logWithEventName reads the current screen from
 * trackingEventLogger, maps it to a property screen name, has creatorSuggestionsMapper build the
 * properties and logs the result. Failures are caught and logged rather than thrown to the caller.
 */
package de.galronia.app.data.tracking.creatorsuggestions

import app.tracking.creator.CreatorSuggestionsMapper
import app.tracking.creatorsuggestions.CreatorTrackingSink
import app.tracking.mapper5.PropertyScreenNameMapper
import de.galronia.app.data.tracking.amplitude.model.PropertyScreenName
import de.galronia.app.data.tracking.common.EventsTracker
import de.galronia.app.data.tracking.common.TrackingEventLogger
import de.galronia.app.data.tracking.common.constant.TrackingEventName
import de.galronia.app.data.tracking.common.model.TrackingEvent
import de.galronia.app.domain.tracking.creatorsuggestions.model.CreatorEventTrackingParameters
import de.galronia.app.domain.tracking.creatorsuggestions.model.CreatorTrackingEvent
import de.galronia.app.domain.tracking.screen.Screen
import logging.Logger

internal class CreatorTrackingDelegate(
    override val trackingEventLogger: TrackingEventLogger,
    private val creatorSuggestionsMapper: CreatorSuggestionsMapper,
    private val screenToPropertyScreenNameMapper: PropertyScreenNameMapper,
) : EventsTracker, CreatorTrackingSink {
    override suspend fun trackEvent(event: CreatorTrackingEvent) {
        // Used as an expression with no else branch, so it must cover every subtype; a new subtype
        // fails to compile until it gets a branch here.
        val trackingEventName = when (event) {
            is CreatorTrackingEvent.CreatorListClickEvent -> TrackingEventName.CREATOR_LIST_CLICK
            is CreatorTrackingEvent.CreatorListViewEvent -> TrackingEventName.CREATOR_LIST_VIEW
        }
        logWithEventName(event.trackingParameters, trackingEventName)
    }

    private suspend fun logWithEventName(
        parameters: CreatorEventTrackingParameters,
        eventName: TrackingEventName,
    ) {
        runCatching {
            val screen = trackingEventLogger.getScreen()
            // Null when no screen is known or the lookup failed; the properties are then built
            // without a screen name.
            val propertyScreenName = screen?.getScreenPropertyNameOrNull()?.value
            val trackingProperties = creatorSuggestionsMapper.map(
                CreatorSuggestionsMapper.CreatorSuggestionsTrackingInfoAndScreenName(
                    parameters.creatorSuggestionsTrackingInfo,
                    propertyScreenName,
                )
            )

            // Entries with null values are dropped first, so the !! never meets a null.
            trackingEventLogger.logTrackingEvent(
                TrackingEvent(eventName.value, trackingProperties.filterValues { it != null }.mapValues { it.value!! }),
            )
        }.onFailure {
            // Any failure in the block ends here, and no event is logged.
            Logger.e(it, "Failed to track creator event: $parameters")
        }
    }

    private suspend fun Screen.getScreenPropertyNameOrNull(): PropertyScreenName? {
        // Caught separately so a mapping error loses only the screen name, not the whole event.
        val screenName = runCatching {
            screenToPropertyScreenNameMapper.map(this)
        }.onFailure {
            Logger.e(it, "Cannot get property screen name from screen: $this")
        }.getOrNull()
        return screenName
    }
}
