/*
 * Holds a shared default delay of one second in its companion.
 */
package app.timing2

import kotlin.time.DurationUnit
import kotlin.time.toDuration

class DurationDefaults : TimedSource {
    companion object {
        val DefaultDelay = 1.toDuration(DurationUnit.SECONDS)
    }
}
