/*
 * Turns a stream statistics event plus a user id into the JSON request body for that event.
 * mapItem picks a branch per event kind. Heartbeats carry watched time and a formatted date. Views
 * and shares carry only the show, the live flag and the type. The dispatcher goes to BaseMapper,
 * and the date mapper is used only for heartbeats.
 */
package de.galronia.app.data.zenvivel.player.mapper

import com.ixbefen.domain.mapper.BaseMapper
import app.data.date.RemoteDateToStringMapper
import de.galronia.app.data.zenvivel.player.model.StreamStatisticsInformationRequestBody
import de.galronia.app.data.zenvivel.player.model.StreamStatisticsType
import de.galronia.app.domain.zenvivel.player.model.StreamStatisticsInformation
import timber.log.Timber
import kotlinx.coroutines.CoroutineDispatcher
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit

internal class StreamStatisticsInformationAndUserIdToStreamStatisticsInformationRequestBodyMapper(
    defaultDispatcher: CoroutineDispatcher,
    private val dateToStreamStatisticsDateFormatStringMapper: RemoteDateToStringMapper
) : BaseMapper<
        StreamStatisticsInformationAndUserIdToStreamStatisticsInformationRequestBodyMapper.StreamStatisticsInformationAndUserId,
        StreamStatisticsInformationRequestBody>(defaultDispatcher) {

    /**
     * Input pair for the mapper, because the domain event does not hold the user id itself.
     */
    data class StreamStatisticsInformationAndUserId(
        val streamStatisticsInformation: StreamStatisticsInformation,
        val userId: String
    )

    /**
     * The branch is chosen by the event's subtype, and that choice alone sets the request type:
     * HEARTBEATS, VIEWS or SHARES.
     */
    override suspend fun mapItem(
        from: StreamStatisticsInformationAndUserId
    ): StreamStatisticsInformationRequestBody = when (val information = from.streamStatisticsInformation) {
        is StreamStatisticsInformation.HeartBeat -> information.toRequestBodyWith(userId = from.userId)
        is StreamStatisticsInformation.View -> from.toRequestBodyWithForType(viewModelId = information.showId, isLive = information.isLive, streamStatisticsType = StreamStatisticsType.VIEWS)
        is StreamStatisticsInformation.Share -> from.toRequestBodyWithForType(viewModelId = information.showId, isLive = information.isLive, streamStatisticsType = StreamStatisticsType.SHARES)
    }

    /**
     * Each call makes a new random UUID as the event id, so mapping the same heartbeat twice gives
     * two different ids. Watched time is cut down to whole seconds, so 1999 ms becomes 1. If the
     * date cannot be formatted, the whole mapping fails.
     */
    private suspend fun StreamStatisticsInformation.HeartBeat.toRequestBodyWith(userId: String) = StreamStatisticsInformationRequestBody(
        event = UUID.randomUUID().toString(),
        showId = showId,
        isLive = isLive,
        type = StreamStatisticsType.HEARTBEATS,
        relativeWatchedTimeInSeconds = TimeUnit.MILLISECONDS.toSeconds(relativeWatchedTimeInMillis),
        eventDate = formattedOrThrow(date),
        userId = userId
    )

    /**
     * Views and shares use this builder, and relativeWatchedTimeInSeconds and eventDate stay at
     * their null defaults.
     */
    private suspend fun StreamStatisticsInformationAndUserId.toRequestBodyWithForType(
        viewModelId: String,
        isLive: Boolean,
        streamStatisticsType: StreamStatisticsType
    ) = StreamStatisticsInformationRequestBody(
        event = UUID.randomUUID().toString(),
        showId = viewModelId,
        isLive = isLive,
        type = streamStatisticsType,
        userId = userId
    )

    private suspend fun formattedOrThrow(
        eventDate: Date
    ): String = runCatching {
        dateToStreamStatisticsDateFormatStringMapper.map(eventDate)
    }.getOrElse {
        // Logs the failing date with the error, then rethrows the same exception so the caller
        // sees the original failure.
        Timber.e(it, "Failed to format date: $eventDate")

        throw it
    }
}
