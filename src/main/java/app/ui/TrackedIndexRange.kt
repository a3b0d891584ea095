package app.ui

import kotlin.math.max
import kotlin.math.min

/**
 * Keeps one contiguous index range that only grows, and answers whether a given range lies inside
 * it.
 */
class TrackedIndexRange(
    var trackedRange: IntRange = IntRange.EMPTY
) {
    fun extendTrackedRange(range: IntRange) {
        // Every empty range equals IntRange.EMPTY, so any empty input is ignored.
        if (range == IntRange.EMPTY) return
        if (trackedRange == IntRange.EMPTY) {
            trackedRange = range
        }
        // The merge spans any gap, so 2..5 extended by 8..9 becomes 2..9.
        trackedRange = IntRange(
            min(trackedRange.first, range.first),
            max(trackedRange.last, range.last)
        )
    }

    fun isRangeTracked(range: IntRange): Boolean {
        // Checks only the two ends, which is enough because the tracked range is contiguous.
        return trackedRange != IntRange.EMPTY &&
                trackedRange.contains(range.first) && trackedRange.contains(range.last)
    }
}
