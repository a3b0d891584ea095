/*
 * Passes the payment options unchanged to the checkout state holder's submitPaymentOptions;
 * nothing is filtered or checked here.
 */
package de.galronia.app.domain.checkout.usecase

import checkout.state.CheckoutStateHolder

import de.galronia.app.domain.checkout.model.PaymentOption

class PersistValidPaymentOptionsForOrderUseCase(
    private val checkoutRepository: CheckoutStateHolder,
) {
    suspend operator fun invoke(paymentOptions: List<PaymentOption>) {
        checkoutRepository.submitPaymentOptions(paymentOptions)
    }
}
