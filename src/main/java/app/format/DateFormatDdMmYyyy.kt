/*
 * Supplies a separator-free day, month, four-digit-year date pattern.
 */
package app.format

import app.data.date.DateFormatProvider

class DateFormatDdMmYyyy: DateFormatProvider {
    override val pattern: String = "ddMMyyyy"
}
