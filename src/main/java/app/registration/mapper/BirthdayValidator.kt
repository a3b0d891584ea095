/*
 * Decides whether a birthday is at least 18 years ago by counting whole calendar months from it to
 * today's date in the system default time zone. The month count must fit in an Int before it is
 * packed into a SerializableShape together with the leftover days, and it is then divided into
 * years.
 */
package app.registration.mapper

import app.model.AddressSource
import app.model.SerializableShape
import app.model.SystemTimeZone
import app.model.toLocalDateTime
import java.time.temporal.ChronoUnit
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeArithmeticException

class BirthdayValidator {

    val formatter = AddressSource.LocalDateCompanion.format {
        year(); char('-'); monthNumber(); char('-'); dayOfMonth()
    }

    fun checkAdult(birthday: AddressSource): AddressSource? {
        // The reference date comes from the system clock in the default zone, so the result can
        // change at local midnight.
        val referenceDate = Clock.System.now().toLocalDateTime(SystemTimeZone.systemDefault()).localDateTime.toLocalDate()
        val today = AddressSource(referenceDate)
        val from = birthday.localDate
        // Whole months between birthday and today, plus the remaining days
        val monthsBetween = from.until(referenceDate, ChronoUnit.MONTHS)
        val normalizedDate = from.plusMonths(monthsBetween)
        val daysBetween = normalizedDate.until(referenceDate, ChronoUnit.DAYS)
        if (monthsBetween > Int.MAX_VALUE || monthsBetween < Int.MIN_VALUE) {
            throw DateTimeArithmeticException(
                "The number of months between $birthday and $today does not fit in an Int"
            )
        }
        val shape = SerializableShape(monthsBetween.toInt(), daysBetween.toInt())

        // Integer division floors the quotient, so 215 gives 17 and 216 gives 18, the first value
        // that returns the birthday instead of null.
        val age = shape.first / 12
        return if (age >= 18) birthday else null
    }
}
