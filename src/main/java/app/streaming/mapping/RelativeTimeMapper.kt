/*
 * Formats a start Date as a relative label: today's date shows the time with the starts-at string,
 * the previous date uses the starts-yesterday string, and any other date uses a day-and-month
 * pattern with the time.
 */
package app.streaming.mapping

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import de.galronia.app.R
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import com.ixbefen.domain.mapper.BaseMapper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.time.Duration.Companion.days
import kotlinx.datetime.Instant

class RelativeTimeMapper(
    private val context: Context,
    dispatcher: CoroutineDispatcher,
) : BaseMapper<Date, String>(dispatcher) {

    override suspend fun mapItem(item: Date): String {
        val date = Instant.fromEpochMilliseconds(item.time)
        val now = Instant.fromEpochMilliseconds(System.currentTimeMillis())
        val isSameDay = isSameDay(now, date)

        return if (isSameDay) {
            context.getString(R.string.stream_starts_at, SimpleDateFormat("HH:mm", Locale.getDefault()).format(item))
        } else {
            // Compares against "now" shifted by one day
            val isOneDayApart = isSameDay(now.minus(1.days), date)
            // Example: at 14 May 10:00, a date of 13 May 20:00 matches the shifted day and gets
            // the yesterday label; a date tomorrow matches neither check and gets the full
            // pattern.
            if (isOneDayApart) {
                context.getString(
                    R.string.stream_starts_yesterday_at,
                    SimpleDateFormat("HH:mm", Locale.getDefault()).format(item)
                )
            } else {
                SimpleDateFormat("dd.MM. 'um' HH:mm", Locale.getDefault()).format(item)
            }
        }
    }

    companion object {
        /**
         * Compares calendar year, month and day after converting both instants to the current
         * default time zone, so the time of day is ignored and the answer depends on that zone.
         */
        fun isSameDay(date1: Instant, date2: Instant): Boolean {
            val d1 = date1.toLocalDateTime(TimeZone.currentSystemDefault())
            val d2 = date2.toLocalDateTime(TimeZone.currentSystemDefault())
            return d1.year == d2.year && d1.month == d2.month && d1.dayOfMonth == d2.dayOfMonth
        }
    }
}
