/*
 * Builds a suspend block that reports recommendation carousel impressions. Each visible, untracked
 * range whose item slice is non-empty yields one OnProductListView.Recommendation event, after
 * which the range is marked tracked.
 */
package de.galronia.app.dynamiccontent.compose

import app.tracking.common.sliceByIntRange
import app.tracking9.TrackingItemSetAndRange
import app.ui.TrackedIndexRange
import de.galronia.app.dynamiccontent.model.DynamicContentUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.collections.immutable.toImmutableSet
import de.galronia.app.common.product.model.ProductItemUiModel
import kotlinx.collections.immutable.ImmutableList

internal fun productCarouselImpressionTracker(
    visibleRanges: ImmutableList<IntRange>,
    trackedRanges: TrackedIndexRange,
    trackingItems: ImmutableList<ProductItemUiModel>,
    onEvent: (DynamicContentUiEvent) -> Unit,
    products: ImmutableList<*>,
): suspend CoroutineScope.() -> Unit = {
    for (range in visibleRanges) {
        if (trackedRanges.isRangeTracked(range)) continue

        val items = (trackingItems.sliceByIntRange(range)).toImmutableSet().takeIf { it.isNotEmpty() } ?: continue

        val tracking = TrackingItemSetAndRange(items, range)

        // The first argument counts the whole products list, not the slice. For example, 20
        // products with visible range 0..3 sends 20 plus the set of items sliced for indices 0 to
        // 3.
        DynamicContentUiEvent.OnProductListView.Recommendation(
            products.size,
            tracking,
        ).also(onEvent)

        trackedRanges.extendTrackedRange(range)
    }
}
