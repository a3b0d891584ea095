package de.galronia.app.basket

import kotlinx.coroutines.flow.update

/**
 * Overwrites isRefreshingFlow and the checkout readiness with the given value, whatever it was before.
 */
internal fun BasketFragmentViewModel.setIsReadyForCheckout(isReadyForCheckout: Boolean) {
    isRefreshingFlow.update { isReadyForCheckout }
    isReadyForCheckoutFlow.value = isReadyForCheckout
}
