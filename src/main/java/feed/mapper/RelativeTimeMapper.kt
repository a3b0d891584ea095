/*
 * Formats an instant as localized text relative to the current time: seconds, minutes or hours ago
 * within the last day, then an absolute day, month name and year. Each call reads the clock, so
 * the same instant maps to different text over time.
 */
package feed.mapper

import android.content.Context
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.zenvivel.R
import java.time.Instant
import java.time.Month
import java.time.ZoneId
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher

class RelativeTimeMapper(
    val context: Context,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<Instant, String>(defaultDispatcher) {
    override suspend fun mapItem(item: Instant): String {
        val now = Instant.now()
        val createdDate = item.atZone(ZoneId.systemDefault())
        // Whole-second difference; an instant later than now gives a negative value, which lands
        // in the seconds branch.
        val diffSeconds = now.epochSecond - item.epochSecond

        return if (diffSeconds < 60) {
            context.getString(R.string.label_seconds_ago, diffSeconds)
        } else if (diffSeconds < 3600) {
            // Integer division rounds down, e.g. 150 seconds gives 2 minutes.
            val mins = diffSeconds / 60
            context.getString(R.string.label_minutes_ago, mins)
        } else if (diffSeconds <= TimeUnit.DAYS.toSeconds(1)) {
            val hours = diffSeconds / 3600
            context.getString(R.string.label_hours_ago, hours)
        } else {
            // Day, month and year come from the instant in the device's default time zone, so the
            // date shown can differ by zone.
            val day = createdDate.dayOfMonth
            val monthTextRes = with(createdDate.month) {
                when (this) {
                    Month.JANUARY -> R.string.month_name_full_jan
                    Month.FEBRUARY -> R.string.month_name_full_feb
                    Month.MARCH -> R.string.month_name_full_mar
                    Month.APRIL -> R.string.month_name_full_abr
                    Month.MAY -> R.string.month_name_full_may
                    Month.JUNE -> R.string.month_name_full_jun
                    Month.JULY -> R.string.month_name_full_jul
                    Month.AUGUST -> R.string.month_name_full_aug
                    Month.SEPTEMBER -> R.string.month_name_full_sept
                    Month.OCTOBER -> R.string.month_name_full_oct
                    Month.NOVEMBER -> R.string.month_name_full_nov
                    Month.DECEMBER -> R.string.month_name_full_dec
                }
            }
            val month = context.getString(monthTextRes)
            val year = createdDate.year

            context.getString(R.string.label_date_created_at, day, month, year)
        }
    }
}
