/*
 * Builds a creator-profile product list view event from the tracked visible items and passes it to
 * the view model's list view use case. Each item's product key is decoded from JSON into a
 * Product. Failures are logged, not rethrown, except cancellation of this coroutine.
 */
package de.galronia.app.zenvivel.creatorprofile

import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.tracking.view.model.ProductListView
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileUiState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import app.tracking9.TrackingItemSetAndRange
import kotlinx.serialization.json.Json
import logging.Logger

internal suspend fun CoroutineScope.trackProductListView(model: CreatorProfileStreamShowsViewModel, state: CreatorProfileUiState, trackedItems: TrackingItemSetAndRange<ProductItemUiModel>, itemPosition: Int) {
    try {
        val subtitle = model.getCompleteName(state)
        // Items without a key or with undecodable JSON are dropped; for three items where one
        // lacks a key and one fails to decode, one Product remains.
        val products = trackedItems.items.mapNotNull {
            val productKey = it.productKey
            if (productKey != null) {
                runCatching {
                    Json.decodeFromString(Product.serializer(), productKey)
                }.onFailure { throwable ->
                    Logger.e(throwable, "Couldn't convert into ${Product::class.simpleName}")
                }.getOrNull()
            } else {
                null
            }
        }

        // Throwing here routes an empty result to the catch below, so it is logged and no event is
        // sent.
        if (products.isEmpty()) {
            throw IllegalArgumentException("Attempting to track without valid product info $subtitle - ${trackedItems.items}")
        }

        // itemCount takes itemPosition from the caller, not the size of products.
        val tracked = ProductListView.CreatorProfile(
            items = products,
            currentRange = trackedItems.range,
            itemCount = itemPosition,
            creatorName = subtitle,
        )
        model.trackListViewUseCase.execute(tracked)
    } catch (throwable: Throwable) {
        // A cancellation only propagates if this coroutine itself was cancelled; otherwise it is logged like any failure
        if (throwable is CancellationException) {
            coroutineContext.ensureActive()
        }
        Logger.e(throwable, "Couldn't track ProductListView")
    }
}
