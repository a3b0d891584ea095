/*
 * Builds a suspend block that reports product grid impressions. For each visible index range not
 * already tracked, it slices the matching tracking items and sends an OnProductGridView event with
 * the grid's total product count. It then extends the tracked ranges so that range is not reported
 * twice.
 */
package de.galronia.app.dynamiccontent.compose

import app.tracking.common.sliceByIntRange
import app.tracking9.TrackingItemSetAndRange
import app.ui.TrackedIndexRange
import de.galronia.app.dynamiccontent.model.DynamicContentUiEvent
import de.galronia.app.dynamiccontent.model.DynamicContentUiModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.collections.immutable.toImmutableSet
import de.galronia.app.common.product.model.ProductItemUiModel
import kotlinx.collections.immutable.ImmutableList

/**
 * Tracks visibility for product grid items and dispatches product grid view events.
 */
internal fun gridImpressionTracker(
    visibleRanges: ImmutableList<IntRange>,
    trackedRanges: TrackedIndexRange,
    trackingItems: ImmutableList<ProductItemUiModel>,
    onEvent: (DynamicContentUiEvent) -> Unit,
    grid: DynamicContentUiModel.Product.Grid,
): suspend CoroutineScope.() -> Unit = {
    for (range in visibleRanges) {
        // Covered ranges are skipped, so rerunning the block over the same visible ranges sends no
        // duplicate events.
        if (trackedRanges.isRangeTracked(range)) continue

        // An empty slice skips the range without marking it, so a later run may still report it.
        val products = (trackingItems.sliceByIntRange(range)).toImmutableSet().takeIf { it.isNotEmpty() } ?: continue

        val tracking = TrackingItemSetAndRange(products, range)

        DynamicContentUiEvent.OnProductGridView(
            grid.productItemUiModels.size,
            tracking,
        ).also(onEvent)

        // Marked only after the event has been handed to onEvent.
        trackedRanges.extendTrackedRange(range)
    }
}
