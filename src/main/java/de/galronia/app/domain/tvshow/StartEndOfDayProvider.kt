package de.galronia.app.domain.tvshow

import java.util.Calendar
import java.util.Date

/** The bounds of the day a date falls on, in the device's time zone. */
interface StartEndOfDayProvider {
    /** 00:00:00.000 of this date's day. */
    val Date.startOfDay: Date
        get() = atTimeOfDay(0, 0, 0, 0)

    /** 23:59:59.999 of this date's day. */
    val Date.endOfDay: Date
        get() = atTimeOfDay(23, 59, 59, 999)

    private fun Date.atTimeOfDay(hour: Int, minute: Int, second: Int, millisecond: Int): Date = Calendar.getInstance().apply {
        time = this@atTimeOfDay
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, minute)
        set(Calendar.SECOND, second)
        set(Calendar.MILLISECOND, millisecond)
    }.time
}
