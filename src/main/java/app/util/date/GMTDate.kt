/*
 * Holds a serializable GMT date that is ordered only by its timestamp, plus a START constant at
 * epoch zero.
 */
package app.util.date

import io.ktor.util.date.GMTDate as createGmtDate
import io.ktor.util.date.Month
import io.ktor.util.date.WeekDay
import kotlinx.serialization.Serializable

@Serializable
data class GMTDate(
    val seconds: Int,
    val minutes: Int,
    val hours: Int,
    val dayOfWeek: WeekDay,
    val dayOfMonth: Int,
    val dayOfYear: Int,
    val month: Month,
    val year: Int,
    val timestamp: Long
) : Comparable<GMTDate> {
    /**
     * As a data class, equality still compares every field, even though ordering looks only at
     * timestamp.
     */
    override fun compareTo(other: GMTDate): Int = timestamp.compareTo(other.timestamp)

    companion object {
        // START has Ktor's GMTDate type, not this class.
        val START = createGmtDate(0L)
    }
}
