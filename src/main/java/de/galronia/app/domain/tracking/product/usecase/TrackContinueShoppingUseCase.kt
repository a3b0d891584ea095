/*
 * Reads the basket once and, on success, reports the product tracking info with the basket's
 * subtotal and id through the repository's wish-list price call.
 */
package de.galronia.app.domain.tracking.product.usecase

import app.basket.service.BasketService
import app.operation.OperationResult
import app.tracking.common.takeFirstFromFlow
import de.galronia.app.domain.basket.model.Basket
import de.galronia.app.domain.tracking.product.model.ProductTrackingInfo
import tracking.TrackingRepository

class TrackContinueShoppingUseCase(
    private val trackingRepository: TrackingRepository,
    private val basketRepository: BasketService
) {

    suspend fun execute(productTrackingInfo: ProductTrackingInfo) {
        // A non-success basket result ends the call without any tracking.
        val basket = getBasketOrNull() ?: return
         trackingRepository.trackWishListPrice(
             productTrackingInfo,
             wishlistTotalPrice = basket.subTotal,
             wishlistId = basket.id
        )

    }

    private suspend fun getBasketOrNull(): Basket? {
        // Any result other than Success, including errors, maps to null.
        return when (val result = basketRepository.getBasketFlow().takeFirstFromFlow()) {
            is OperationResult.Success -> result.data
            else -> null
        }
    }
}
