/*
 * Converts a count of seconds into "minutes:seconds" text. Minutes are not rolled over into hours,
 * and any fraction of a second is dropped, so 3725.4 becomes "62:05".
 */
package app.durationformat

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class DurationFormatMapper(defaultDispatcher: DefaultDispatcher) : BaseMapper<Double, String>(defaultDispatcher) {
    override suspend fun mapItem(item: Double): String {
        val duration = item.toDuration(DurationUnit.SECONDS)
        // Whole minutes and the seconds within the current minute
        return duration.toComponents { minutes, remainingSeconds, _ ->
            "%02d:%02d".format(minutes, remainingSeconds)
        }
    }
}
