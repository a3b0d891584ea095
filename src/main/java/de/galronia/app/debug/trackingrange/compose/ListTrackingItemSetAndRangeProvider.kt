/*
 * Does the same per-range work as the grid provider but emits list batch events. Each untracked
 * visible range is sliced from items and sent as one event if the slice is non-empty. The range is
 * then recorded in the tracker.
 */
package de.galronia.app.debug.trackingrange.compose

import kotlinx.coroutines.CoroutineScope
import de.galronia.app.debug.trackingrange.TrackingEvent2
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import app.tracking.common.sliceByIntRange
import app.ui.TrackedIndexRange

internal suspend fun CoroutineScope.listTrackingItemSetAndRangeProvider(
    visibleRanges: ImmutableList<IntRange>,
    rangeTracker: TrackedIndexRange,
    items: ImmutableList<Int>,
    onEvent: (TrackingEvent2) -> Unit,
) {
    visibleRanges.forEach { range ->
        val isTracked = rangeTracker.isRangeTracked(range)
        if (isTracked.not()) {
            val visibleItems = items.sliceByIntRange(range).toImmutableList()
            // With no items in the range, nothing is sent and the range is not recorded, so the
            // next call retries it.
            val itemsToBeTracked = visibleItems.takeUnless { it.isEmpty() }
            itemsToBeTracked?.let {
                onEvent(TrackingEvent2.OnNewVisibleListItemsBatch(itemsToBeTracked))
                rangeTracker.extendTrackedRange(range)
            }
        }
    }
}
