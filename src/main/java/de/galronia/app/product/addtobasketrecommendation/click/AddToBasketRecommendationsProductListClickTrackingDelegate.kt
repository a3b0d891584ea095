/*
 * Tracks a click on a recommended product with its position and the count of products in
 * visibleProducts. That set is public and filled elsewhere; its insertion order defines the
 * positions.
 */
package de.galronia.app.product.addtobasketrecommendation.click

import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters
import de.galronia.app.domain.tracking.click.usecase.TrackListClickUseCase
import logging.Logger

class AddToBasketRecommendationsProductListClickTrackingDelegate(
    private val trackListClickUseCase: TrackListClickUseCase.Products,
) {
    val visibleProducts: MutableSet<Product> = linkedSetOf()

    suspend fun trackRecommendationProductClicked(
        productSku: Long,
    ) {
        runCatching {
            // An unknown SKU gives -1, so elementAt throws, runCatching logs it and nothing is
            // tracked. Example: with three products and the second clicked, position is 1 and
            // itemCount is 3.
            val index = visibleProducts.indexOfFirst { it.sku.variantSku == productSku }

            val product = visibleProducts.elementAt(index)

            val params = ListClickTrackingParameters.WithProductInformation.AddToBasketRecommendationsDialog(
                product = product,
                position = index,
                itemCount = visibleProducts.size,
            )
            trackListClickUseCase.execute(params)
        }.onFailure {
            Logger.e(it, "Could not track Add to Basket Recommendation Dialog Product Item click")
        }
    }
}
