/*
 * Converts an Instant to a local date-time in a system time zone, rethrowing java.time range
 * failures as DateTimeArithmeticException.
 */
package app.model

import java.time.DateTimeException
import kotlinx.datetime.DateTimeArithmeticException
import kotlinx.datetime.Instant

fun Instant.toLocalDateTime(timeZone: SystemTimeZone): DateTime =
    try {
        DateTime(java.time.LocalDateTime.ofInstant(d, timeZone.zoneId))
    } catch (e: DateTimeException) {
        throw DateTimeArithmeticException(e)
    }
