/*
 * Places an order for the checkout view model as a suspend function run in a coroutine scope. It
 * checks that the order can be placed, builds the place-order parameter from the basket ID and the
 * contact details, and calls the place-order use case. On success it tracks the purchase, removes
 * the items from recent products and signals the channel. On failure it clears the placing flag
 * and logs the error.
 */
package de.galronia.app.checkout.viewmodel

import de.galronia.app.domain.checkout.model.CheckoutParameter
import de.galronia.app.domain.checkout.model.OrderSummary
import de.galronia.app.domain.checkout.model.PlacedOrder
import kotlinx.coroutines.CoroutineScope
import resource.Resource
import timber.log.Timber

internal final class PlaceOrderCoroutine(
    private val viewModel: CheckoutViewModel,
    private val userEmail: String,
    private val userPhone: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The summary is read before placing, so tracking and recent-product removal use the state
        // from before the call; it may be null, which skips both.
        val orderSummary: OrderSummary? = this.viewModel.getUnsafeOrderSummary()
        val runResult: Result<PlacedOrder> = runCatching {
            if (!this.viewModel.isOrderAvailableToPlace()) {
                // Both exceptions thrown here are caught by runCatching. A failed check or a
                // missing basket ID therefore takes the same failure path as an error from the use
                // case.
                throw IllegalArgumentException(
                    "Cannot place order, latest state is either not "
                            + Resource.Success::class.simpleName
                            + " or state data is null"
                )
            } else {
                val basketId: String =
                    this.viewModel.getBasketId() ?: throw IllegalArgumentException("Cannot place order with null basket ID")
                val checkoutParam: CheckoutParameter.PlaceOrder = this.viewModel.createPlaceOrderParameter(
                    basketId,
                    this.userEmail,
                    this.userPhone
                )
                this.viewModel.placeOrderUseCase.invoke(checkoutParam)
            }
        }

        val e: Throwable? = runResult.exceptionOrNull()
        if (e == null) {
            if (orderSummary != null) {
                this.viewModel.trackCheckoutBuy(orderSummary)
            }
            orderSummary?.checkoutItems?.let { this.viewModel.removeFromRecentProducts(it) }
            this.viewModel.channel.g(Unit)
        } else {
            // The placing flag is reset only on failure; on success this class leaves it
            // unchanged.
            this.viewModel.isPlacingOrder = false
            Timber.e(e, "Couldn't place order")
        }
    }
}
