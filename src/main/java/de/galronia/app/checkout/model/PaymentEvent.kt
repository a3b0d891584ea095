package de.galronia.app.checkout.model

import de.galronia.app.domain.checkout.model.PaymentMethod

/**
 * What the payment page asks the checkout for (PaymentFragmentViewModel.event, handled by
 * CheckoutViewModel.onPaymentEvent); used by CheckoutPaymentFragment.
 */
sealed interface PaymentEvent {
    data class PaymentSelected(
        val type: PaymentMethod.Type,
        val paymentInfo: PaymentInfoWithBankingDetails?,
        val installmentPlanId: UInt?,
    ) : PaymentEvent
    data object SetPassword : PaymentEvent
    data object EditBankDetails : PaymentEvent
    data object ChooseInstallments : PaymentEvent
}
