package de.galronia.app.basket

import kotlinx.coroutines.flow.update

/**
 * Only ever sets isUpdatingFlow to true; this function never clears it.
 */
internal fun BasketFragmentViewModel.setIsCheckoutRequested() {
    isUpdatingFlow.update { true }
}
