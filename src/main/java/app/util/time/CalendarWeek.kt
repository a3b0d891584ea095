package app.util.time

import java.time.LocalDateTime
import java.time.temporal.WeekFields

/** The ISO week number (1 to 53) of this date. */
fun LocalDateTime.calendarWeek(): Int = get(WeekFields.ISO.weekOfWeekBasedYear())
