package app.format

import app.data.date.DateFormatProvider

class TimeFormatHhMm: DateFormatProvider {
    /**
     * hh is the 12-hour clock (01 to 12), and the pattern has no AM/PM marker.
     */
    override val pattern: String = "hh:mm"
}
