package trackingstate

/** Remembers which ranges of a list were already reported as seen, so each is tracked once. */
class ListTrackingState {
    private val trackedRanges = mutableSetOf<IntRange>()

    fun isTracked(range: IntRange): Boolean = range in trackedRanges

    fun setTracked(range: IntRange) {
        trackedRanges += range
    }
}
