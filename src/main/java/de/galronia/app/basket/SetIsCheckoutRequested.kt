package de.galronia.app.basket

/**
 * Asks for checkout; the fragment opens it through checkoutNavigationFlow once it is ready.
 */
internal fun BasketFragmentViewModel.setIsCheckoutRequested() {
    isCheckoutRequestedFlow.value = true
}
