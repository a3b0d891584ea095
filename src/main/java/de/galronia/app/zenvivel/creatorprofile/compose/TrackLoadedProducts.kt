/*
 * For each visible index range that trackedIndexRange does not report as tracked, the function
 * slices the product list to that range and, if the slice is non-empty, sends a product-list-view
 * event with the slice, the range and the loaded state's product count. It then records the range
 * in trackedIndexRange, which is the state shared across calls.
 */
package de.galronia.app.zenvivel.creatorprofile.compose

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import app.tracking.common.sliceByIntRange
import app.tracking9.TrackingItemSetAndRange
import app.ui.TrackedIndexRange
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileEvent
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileProductsUiState
import de.galronia.app.zenvivel.creatorprofile.model.ProductItemUiModel

// Reports each visible range of products once, skipping ranges that were already tracked.
private suspend fun trackLoadedProducts(
    visibleIndexes: ImmutableList<IntRange>,
    trackedIndexRange: TrackedIndexRange,
    itemSetProvider: ImmutableList<ProductItemUiModel>,
    onEvent: (CreatorProfileEvent) -> Unit,
    state: CreatorProfileProductsUiState.Loaded,
) {
    visibleIndexes.forEach { range ->
        val notCovered = trackedIndexRange.isRangeTracked(range).not()
        if (notCovered) {
            // An empty slice becomes null, so no event is sent and the range stays unrecorded for
            // a later call.
            val trackingSet = itemSetProvider
                .sliceByIntRange(range)
                .toImmutableList()
                .takeIf { it.isNotEmpty() }
            if (trackingSet != null) {
                val rangedTrackingModel =
                    TrackingItemSetAndRange<ProductItemUiModel>(
                        itemSet = trackingSet,
                        range = range,
                    )
                // The total comes from state.products, not from the slice, so a 0..4 range over 20
                // products reports 20.
                onEvent(
                    CreatorProfileEvent.OnProductListView(
                        productItemUiModelTrackingItemSetAndRange = rangedTrackingModel,
                        totalItemCount = state.products.size,
                    ),
                )
                // The range is recorded only after its event is sent.
                trackedIndexRange.extendTrackedRange(range)
            }
        }
    }
}
