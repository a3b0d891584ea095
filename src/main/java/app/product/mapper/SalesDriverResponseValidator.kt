/*
 * Finds the first sales driver response whose validFrom to validTo window contains the current
 * time. Both bounds are parsed with the injected pattern in Locale.US, and an entry whose dates
 * fail to parse is logged and skipped. The comparison uses system-zone LocalDateTime on API 26 and
 * above, and Date below.
 */
package app.product.mapper

import android.os.Build
import app.data.date.DateFormatProvider
import de.galronia.app.data.product.model.SalesDriverResponse
import logging.Logger2
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date

data class SalesDriverResponseValidator(
    private val remoteDateFormatProvider: DateFormatProvider,
) {
    fun List<SalesDriverResponse>.findValid(): SalesDriverResponse? =
        firstOrNull {
            SimpleDateFormat(remoteDateFormatProvider.pattern, java.util.Locale.US)
                .parseDates(it.validFrom, it.validTo)
                ?.run { timePassesBoundaries(now, first, second) } == true
        }

    private fun parseDate(
        format: SimpleDateFormat,
        date: String,
    ): Date =
        format.parse(date) ?: throw IllegalArgumentException("The resulting date is null. The pattern : $date may be invalid")

    private fun SimpleDateFormat.parseDates(from: String, to: String): Pair<Date, Date>? =
            try {
            // A failure in either parse, including the IllegalArgumentException for a null result,
            // is caught below. One bad bound therefore makes the whole pair null, and firstOrNull
            // moves on to the next entry.
            parseDate(this, from) to parseDate(this, to)
        } catch (e: Throwable) {
            Logger2.e(e, "Invalid date boundaries, from: $from to $to")
            null
        }

    private val Date.toLocalDateTime get() = toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime()

    /**
     * Both bounds are exclusive. With a window from 10:00 to 12:00, 11:00 passes but exactly 10:00
     * or 12:00 fails. A now value of any other type throws IllegalStateException.
     */
    private fun timePassesBoundaries(
        now: Any,
        from: Date,
        to: Date,
    ): Boolean =
        when (now) {
            is LocalDateTime -> now.isAfter(from.toLocalDateTime) && now.isBefore(to.toLocalDateTime)

            is Date -> now.after(from) && now.before(to)

            else -> throw IllegalStateException("Invalid date format $now")
        }

    // Read on every access: LocalDateTime on API 26+, Date below.
    private val now: Any
        get() =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LocalDateTime.now()
            } else {
                Date()
            }
}
