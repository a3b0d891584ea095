/*
 * Supplies a minute-precision date-time pattern with a literal T separator.
 */
package app.mapping

import app.data.date.DateFormatProvider

class DateTimeFormatProvider : DateFormatProvider {
    override val pattern: String
        get() = "yyyy-MM-dd'T'HH:mm"
}
