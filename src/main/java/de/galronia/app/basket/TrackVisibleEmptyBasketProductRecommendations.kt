/*
 * Turns the visible empty-basket recommendations and their count into a list-view tracking payload
 * and sends it; mapping and tracking errors are logged, not thrown.
 */
package de.galronia.app.basket

import logging.ErrorLogger
import app.tracking9.TrackingItemSetAndRange
import de.galronia.app.common.product.model.ProductItemUiModel
import recommendation2.EmptyBasketRecommendationsMapper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

internal suspend fun BasketFragmentViewModel.trackVisibleEmptyBasketProductRecommendations(
    products: TrackingItemSetAndRange<ProductItemUiModel>,
    recommendations: Int
) {
    try {
        // Mapping sits inside the try, so a mapper failure is logged the same way as a tracking
        // failure, and trackListViewUseCase is then not called.
        val recommendationList = emptyBasketRecommendationsTrackingProductsWithTotalItemsCountToEmptyBasketRecommendationsMapper.map(
            EmptyBasketRecommendationsMapper.TrackingProductsWithTotalItemsCount(
                products,
                recommendations
            )
        )
        trackListViewUseCase.execute(recommendationList)
    } catch (throwable: Throwable) {
        // Only propagate cancellation if this coroutine itself was cancelled
        if (throwable is CancellationException) currentCoroutineContext().ensureActive()
        // The message embeds products through its string form.
        ErrorLogger.e(
            throwable,
            "Failed to trackVisibleEmptyBasketProductRecommendations for $products"
        )
    }
}
