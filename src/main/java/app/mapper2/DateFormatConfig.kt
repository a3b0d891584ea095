/*
 * Supplies the fixed yyyy-MM-dd pattern as a DateFormatProvider.
 */
package app.mapper2

import app.data.date.DateFormatProvider

class DateFormatConfig : DateFormatProvider {
    override val pattern: String get() {
        return "yyyy-MM-dd"
    }
}
