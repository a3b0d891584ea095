/*
 * Resolves a clicked product id to its index in the collected products and sends a home stream
 * list-click tracking event carrying that index, the collection size and the product. Any failure
 * on the way is only logged, so a click is never interrupted by tracking.
 */
package de.galronia.app.zenvivel.feed.tracking.click

import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters
import de.galronia.app.domain.tracking.click.usecase.TrackListClickUseCase
import logging.Logger

class StreamFeedProductClickItemTrackingDelegate(
    val trackListClickUseCase: TrackListClickUseCase.Products
) {
    internal val products = mutableSetOf<Product>()

    suspend fun trackProductListClicked(productId: Long) {
        try {
            // Matches on the base SKU, and the index follows insertion order of the set. An
            // unknown id yields -1, which makes elementAt throw; the catch below logs it and no
            // event is sent.
            val productIndex: Int = products.indexOfFirst { it.sku.baseSku == productId }
            val product: Product = products.elementAt(productIndex)
            val params = ListClickTrackingParameters.WithProductInformation.Home.Stream(
                itemCount = products.size,
                position = productIndex,
                product = product
            )
            trackListClickUseCase.execute(params)
        } catch (e: Throwable) {
            Logger.errorLogger.e(e, "Could not track Stream Feed Product item click")
        }
    }
}
