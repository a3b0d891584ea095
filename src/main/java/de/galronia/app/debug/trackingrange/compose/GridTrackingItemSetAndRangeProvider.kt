/*
 * For each visible index range the tracker does not yet cover, slices the matching item values and
 * emits them as one grid batch event. It then adds the range to the tracker, so later calls skip
 * it.
 */
package de.galronia.app.debug.trackingrange.compose

import kotlinx.coroutines.CoroutineScope
import de.galronia.app.debug.trackingrange.TrackingEvent2
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import app.tracking.common.sliceByIntRange
import app.ui.TrackedIndexRange

internal suspend fun CoroutineScope.gridTrackingItemSetAndRangeProvider(
    visibleRanges: ImmutableList<IntRange>,
    rangeTracker: TrackedIndexRange,
    items: ImmutableList<Int>,
    onEvent: (TrackingEvent2) -> Unit,
) {
    visibleRanges.forEach { range ->
        val isTracked = rangeTracker.isRangeTracked(range)
        if (isTracked.not()) {
            val visibleItems = items.sliceByIntRange(range).toImmutableList()
            // An empty slice sends no event and leaves the range unmarked, so a later call checks
            // it again.
            val itemsToBeTracked = visibleItems.takeUnless { it.isEmpty() }
            itemsToBeTracked?.let {
                onEvent(TrackingEvent2.OnNewVisibleGridItemsBatch(itemsToBeTracked))
                rangeTracker.extendTrackedRange(range)
            }
        }
    }
}
