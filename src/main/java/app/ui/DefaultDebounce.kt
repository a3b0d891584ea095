/*
 * Holds one shared debounce duration of 100 milliseconds.
 */
package app.ui

import kotlin.time.DurationUnit
import kotlin.time.toDuration

object DefaultDebounce {
    val debounceDuration = 100L.toDuration(DurationUnit.MILLISECONDS)
}
