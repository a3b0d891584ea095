/*
 * Reports visible upcoming-stream items once per index range. Each range the tracker has not yet
 * recorded is sliced out of the item list and emitted as one visible-items event. The range is
 * then added to the tracker, so later calls with the same range emit nothing.
 */
package de.galronia.app.zenvivel.feed.upcomingstreams

import de.galronia.app.zenvivel.feed.model.StreamsFeedUiEvent
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import listslicing.sliceByIntRange
import app.ui.TrackedIndexRange
import app.tracking9.TrackingItemSetAndRange

private suspend fun <T> trackItemSetAndRanges(
    ranges: ImmutableList<IntRange>,
    tracker: TrackedIndexRange,
    items: ImmutableList<T>,
    onEvent: (StreamsFeedUiEvent) -> Unit
) {
    ranges.forEach { range ->
        if (!tracker.isRangeTracked(range)) {
            val itemSet = items.sliceByIntRange(range).toImmutableList()
            // An empty slice emits nothing and leaves the range unrecorded, so a later call checks
            // that range again.
            if (itemSet.isNotEmpty()) {
                onEvent(
                    StreamsFeedUiEvent.VisibleItemsEvent.UpcomingFeedVisibleItemsChanged(
                        itemSetAndUpdatedRange = TrackingItemSetAndRange(
                            itemSet = itemSet,
                            updatedItemRange = range
                        )
                    )
                )
                tracker.extendTrackedRange(range)
            }
        }
    }
}
