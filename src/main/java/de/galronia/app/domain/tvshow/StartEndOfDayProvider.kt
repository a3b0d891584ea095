package de.galronia.app.domain.tvshow

import java.util.Calendar
import java.util.Date

/** The bounds of the day a date falls on, in the device's time zone. */
interface StartEndOfDayProvider {
    /** 00:00:00.000 of this date's day. */
    val Date.startOfDay: Date
        get() = Calendar.getInstance().apply {
            time = this@startOfDay
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.time

    /** 23:59:59.999 of this date's day. */
    val Date.endOfDay: Date
        get() = Calendar.getInstance().apply {
            time = this@endOfDay
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 59)
            set(Calendar.MILLISECOND, 999)
        }.time
}
