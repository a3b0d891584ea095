/*
 * Tracks basket removals by narrowing the basket to the items whose SKUs were removed and sending
 * that reduced copy to the tracking repository.
 */
package de.galronia.app.domain.tracking.ecommerce.basket

import de.galronia.app.domain.basket.model.Basket
import tracking.TrackingRepository

class TrackRemovedProductsFromBasketUseCase(
    private val trackingRepository: TrackingRepository,
) {

    suspend fun execute(param: BasketAndRemovedProductSkus) {
        val (basket, removedProductSkus) = param
        // Keep only the basket items whose SKU was removed
        val removedProducts = basket.items.filter { it.sku in removedProductSkus }
        // Throws IllegalArgumentException when no SKU matches, so nothing is tracked for an empty
        // removal.
        require(removedProducts.isNotEmpty()) { "There are no items with SKUs: $removedProductSkus in the basket: $basket" }

        trackingRepository.trackRemovedProducts(basket = basket.copy(items = removedProducts))
    }

    data class BasketAndRemovedProductSkus(
        val basket: Basket,
        val removedProductSkus: List<Long>,
    )
}
