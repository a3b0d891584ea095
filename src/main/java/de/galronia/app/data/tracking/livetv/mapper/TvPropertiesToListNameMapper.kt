/*
 * Builds the TV list name used in tracking, in the form "tv | channel | state | title | preview".
 * The state is the shared live stream value, "rerun" or "upcoming".
 */
package de.galronia.app.data.tracking.livetv.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.common.constant.TrackingValue
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.coroutines.CoroutineDispatcher

class TvPropertiesToListNameMapper(
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<TvPropertiesToListNameMapper.TvProperties, String>(defaultDispatcher) {

    override suspend fun mapItem(item: TvProperties): String {
        val startTime = item.startTime
        // Live status wins over start time. A start time before the current clock reading gives
        // "rerun", and a null or future one gives "upcoming"; for example, isLive false with a
        // start an hour ago gives "rerun".
        val streamOrEvent = when {
            item.isLive -> TrackingValue.STREAM_TYPE_LIVE.value
            startTime != null && startTime < Clock.System.now() -> "rerun"
            else -> "upcoming"
        }
        // With channel K, state "upcoming" and title T, the result is "tv | K | upcoming | T |
        // preview".
        return String.format(
            S_PIPE_S_PIPE_S_PIPE_S_PIPE_PREVIEW,
            item.tvChannelKey,
            streamOrEvent,
            item.title,
        )
    }

    data class TvProperties(
        val tvChannelKey: String,
        val title: String,
        val isLive: Boolean,
        val startTime: Instant?,
    )

    private companion object {
        const val S_PIPE_S_PIPE_S_PIPE_S_PIPE_PREVIEW = "tv | %s | %s | %s | preview"
    }
}
