/*
 * Turns a Date into an uppercased relative label from string resources (today, yesterday, current
 * week, last week), or null when none of the four cases matches.
 */
package app.ui.mapper

import android.content.Context
import app.R
import app.mapper3.DefaultDispatcher
import app.util.time.calendarWeek
import com.ixbefen.domain.mapper.BaseMapper
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date

class RelativeDateMapper(
    private val context: Context,
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<Date, String?>(defaultDispatcher) {

    override suspend fun mapItem(model: Date): String? {
        // Uses the system default zone, the same zone LocalDateTime.now() uses, so all comparisons
        // below are on the same local calendar.
        val eventDate =
            LocalDateTime.ofInstant(Instant.ofEpochMilli(model.time), ZoneId.systemDefault())
        val localNow = LocalDateTime.now()

        // Order matters: a date that is both yesterday and in the current week gets the yesterday
        // label, because the day checks run first.
        val labelID = when {
            eventDate.toLocalDate() == LocalDateTime.now().toLocalDate() -> R.string.label_date_today
            eventDate.toLocalDate() == LocalDate.now().minusDays(1) -> R.string.label_date_yesterday
            eventDate.calendarWeek() == localNow.calendarWeek() -> R.string.label_date_current_week
            // Last week is the week of now minus seven days, compared through calendarWeek rather
            // than by day count.
            eventDate.calendarWeek() == localNow.minusWeeks(1).calendarWeek() -> R.string.label_date_last_week
            else -> null
        }

        // getString runs only when a case matched, and Kotlin's uppercase() does not depend on the
        // locale.
        return labelID?.let { context.getString(it) }?.uppercase()
    }
}
