/*
 * Builds the property map sent with a streaming tracking event from a bundle of event information,
 * state string and optional event type. mapItem takes the show from the event information and gets
 * its categories string through the ShowCategoriesStringProvider default, which rethrows on
 * failure. Dates go through formatDate, which logs a failure and yields null instead. Fields that
 * do not apply to the show's subtype or to the kind of event stay null in the map.
 */
package de.galronia.app.data.tracking.streaming.mapper

import com.ixbefen.domain.mapper.BaseMapper
import datemapping.DateMappers
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventInformation
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventType
import de.galronia.app.data.tracking.common.constant.TrackingValue
import app.mapper3.DefaultDispatcher
import logging.Logger2
import app.tracking.streaming3.ShowTagsMapper
import java.util.Date

class StreamingTrackingEventInformationStateAndEventTypeToStreamPropertyMapMapper(
    val streamingTrackingDateToRemoteDateStringMapper: DateMappers.ErrorTolerantDateFormatMapper,
    val showToCategoriesStringMapper: ShowTagsMapper,
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<StreamingTrackingEventInformationStateAndEventTypeToStreamPropertyMapMapper.StreamingTrackingEventInformationStateAndEventType, Map<String, Any?>>(
    defaultDispatcher
),
    ShowCategoriesStringProvider {
    override suspend fun mapItem(input: StreamingTrackingEventInformationStateAndEventType): Map<String, Any?> {
        val show = input.trackingEventInformation.show

        // A categories failure aborts the whole mapping, unlike a date failure below, which only
        // blanks its own field.
        val showCategoryString = getCategoriesStringOrThrow(
            mapper = this,
            show
        )

        // Formatting the dates
        val scheduledDateString = show.startingDate.let { formatDate(it) }
        // Only Recorded and Live shows carry a start time, so for any other subtype, such as
        // Upcoming, this stays null.
        val startDateString =
            ((show as? Show.Recorded)?.startedAtDate ?: (show as? Show.Live)?.startedAtDate)?.let { formatDate(it) }
        // Only Recorded shows have an end time; every other subtype gives null.
        val endDateString = (show as? Show.Recorded)?.endedAtDate?.let { formatDate(it) }
        // Elapsed seconds exist only for Player information and are passed on as the raw value,
        // not as a formatted string.
        val relativeTimeString =
            (input.trackingEventInformation as? StreamingTrackingEventInformation.Player)?.elapsedTimeInSeconds

        // Null when the creator has no role; otherwise lowercased, so a role of "Host" is sent as
        // "host".
        val creatorRole = show.creator.role?.lowercase()
        // Taken from Live or Recorded shows only and converted to Int; other subtypes give null.
        val showDuration = ((show as? Show.Live)?.duration ?: (show as? Show.Recorded)?.duration)?.toInt()
        val showTileType =
            when {
                // Tile type is set only for show-list view and click events: live and upcoming
                // shows count as dynamic tiles and recorded ones as static. Any other event type,
                // including a null eventType, gives null.
                input.eventType is StreamingTrackingEventType.ShowList.ElementView ||
                        input.eventType is StreamingTrackingEventType.ShowList.ElementClick ->
                    when (show) {
                        is Show.Live, is Show.Upcoming -> TrackingValue.STREAMING_SHOW_TILE_TYPE_DYNAMIC
                        is Show.Recorded -> TrackingValue.STREAMING_SHOW_TILE_TYPE_STATIC
                    }

                else -> null
            }

        // Every key is always present; values that do not apply are null rather than left out, and
        // position comes only from ShowList information.
        return mapOf(
            "id" to show.id,
            "name" to show.showTitle,
            "categories" to showCategoryString,
            "state" to input.state,
            "scheduled_time" to scheduledDateString,
            "start_time" to startDateString,
            "end_time" to endDateString,
            "relative_time" to relativeTimeString,
            "creator_id" to show.creator.id,
            "creator_name" to show.creator.name,
            "creator_role" to creatorRole,
            "length" to showDuration,
            "position" to (input.trackingEventInformation as? StreamingTrackingEventInformation.ShowList)?.position,
            "tile_type" to showTileType?.value
        )
    }

    /**
     * Errors are logged and swallowed here, so one bad date blanks only its own field and the rest
     * of the map is still built.
     */
    private suspend fun formatDate(date: Date): String? =
        try {
            streamingTrackingDateToRemoteDateStringMapper.map(date)
        } catch (t: Throwable) {
            Logger2.errorLogger.e(
                t,
                "Could not format date: $date"
            )
            null
        }

    /**
     * Input bundle for mapItem; a null eventType just means no tile_type is derived.
     */
    data class StreamingTrackingEventInformationStateAndEventType(
        val trackingEventInformation: StreamingTrackingEventInformation,
        val state: String,
        val eventType: StreamingTrackingEventType?
    )
}
