/*
 * Supplies a fixed pattern: year-month-day, one space, then 24-hour time to seconds.
 */
package app.tracking.streaming3

import app.data.date.DateFormatProvider

class DateTimePatternProvider : DateFormatProvider {
    override val pattern: String
        get() = "yyyy-MM-dd' 'HH:mm:ss"
}
