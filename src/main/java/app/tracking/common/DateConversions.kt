/*
 * Converts a Date to an Instant at the same epoch millisecond.
 */
package app.tracking.common

import java.util.Date
import kotlinx.datetime.Instant

fun Date.toKotlinInstant(): Instant {
    return Instant.fromEpochMilliseconds(time)
}
