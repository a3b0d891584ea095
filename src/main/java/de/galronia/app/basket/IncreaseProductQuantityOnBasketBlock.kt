/*
 * Raises a basket item's quantity through the view model, then records an increase tracking event.
 */
package de.galronia.app.basket

import de.galronia.app.domain.tracking.basket.model.BasketItemQuantityChangeOperation

internal class IncreaseProductQuantityOnBasketBlock(
    private val viewModel: BasketViewModel,
    private val sku: Long?,
    private val quantity: Int,
) {

    suspend operator fun invoke() {
        // The tracking event uses the SKU the view model hands to the lambda, not the nullable
        // constructor SKU, along with the same quantity.
        viewModel.updateProductQuantityOnBasket(sku, quantity) { updatedSku ->
            viewModel.trackBasketItemQuantityChangeOperation(
                BasketItemQuantityChangeOperation.Increase(updatedSku, quantity)
            )
        }
    }
}
