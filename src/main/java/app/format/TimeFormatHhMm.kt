package app.format

import app.data.date.DateFormatProvider

class TimeFormatHhMm: DateFormatProvider {
    /**
     * HH is the 24-hour clock (00 to 23), so afternoon hours are told apart without an AM/PM marker.
     */
    override val pattern: String = "HH:mm"
}
