/*
 * Stores the payment method built from the type and the banking details, then re-verifies the
 * order.
 */
package de.galronia.app.checkout.old.viewmodel

import de.galronia.app.checkout.old.model.PaymentInfoWithBankingDetails
import de.galronia.app.domain.checkout.model.PaymentMethod

internal suspend fun CheckoutViewModel.setSelectedPaymentMethodAndVerifyOrderAction(
    type: PaymentMethod.Type,
    paymentInfoWithBankingDetails: PaymentInfoWithBankingDetails
) {
    paymentMethod = toPaymentMethodOrCurrentWith(type, paymentInfoWithBankingDetails)

    // Any other type, or a null paymentMethod, discards the installment plan before verification.
    if (paymentMethod?.type != PaymentMethod.Type.INSTALLMENTS_FACTORING) {
        installmentPlan = null
    }

    verifyOrder()
}
