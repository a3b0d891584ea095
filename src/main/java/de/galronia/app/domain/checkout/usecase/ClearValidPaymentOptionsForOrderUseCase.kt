/*
 * Exposes one suspending call that delegates directly to the checkout state holder's collectState.
 */
package de.galronia.app.domain.checkout.usecase

import checkout.state.CheckoutStateHolder

class ClearValidPaymentOptionsForOrderUseCase(
    private val checkoutRepository: CheckoutStateHolder
) {
    suspend fun execute() {
        return checkoutRepository.collectState()
    }
}
