/*
 * Picks a text color for a show date by checking whether it falls on today's calendar day in the
 * device's default time zone.
 */
package upcoming.mapper

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.R
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import java.util.Date

/**
 * Maps a date to a color: one for today, another for any other day.
 */
class DateColorMapper(
    private val context: Context,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<@JvmWildcard Date, @JvmWildcard Int>(
    defaultDispatcher = defaultDispatcher
) {

    override suspend fun mapItem(item: Date): Int {
        // Both instants are converted to local date-times in the same zone, so "today" follows the
        // device's calendar: at 23:30, a date at 00:10 the next day already counts as another day.
        val date = Instant.fromEpochMilliseconds(item.time)
        val nowDateTime = Instant.fromEpochMilliseconds(System.currentTimeMillis())
            .toLocalDateTime(TimeZone.currentSystemDefault())
        val itemDateTime = date.toLocalDateTime(TimeZone.currentSystemDefault())

        return context.getColor(
            when (
                nowDateTime.year == itemDateTime.year &&
                        nowDateTime.month == itemDateTime.month &&
                        nowDateTime.dayOfMonth == itemDateTime.dayOfMonth
            ) {
                true -> R.color.orange
                // Any day other than today gets R.color.blue, whether the year matches or not.
                false -> {
                    if (nowDateTime.year == itemDateTime.year) {
                        R.color.blue
                    } else {
                        R.color.blue
                    }
                }
            }
        )
    }
}
