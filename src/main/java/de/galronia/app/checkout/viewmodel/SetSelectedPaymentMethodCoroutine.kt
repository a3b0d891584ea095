/*
 * Applies a payment method type and its banking details to the checkout view model. It drops the
 * installment plan unless the resulting method is installments factoring, then re-verifies the
 * order.
 */
package de.galronia.app.checkout.viewmodel

import de.galronia.app.checkout.model.PaymentInfoWithBankingDetails
import de.galronia.app.domain.checkout.model.PaymentMethod
import kotlinx.coroutines.CoroutineScope

internal final class SetSelectedPaymentMethodCoroutine(private val viewModel: CheckoutViewModel,
                                                       private val paymentMethodType: PaymentMethod.Type,
                                                       private val paymentInfo: PaymentInfoWithBankingDetails) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        this.viewModel.paymentMethod = this.viewModel.toPaymentMethodOrCurrentWith(this.paymentMethodType, this.paymentInfo)
        // A null payment method gives a null type, which also differs from factoring, so the plan
        // is cleared in that case too.
        if (this.viewModel.paymentMethod?.type !== PaymentMethod.Type.INSTALLMENTS_FACTORING) {
            this.viewModel.installmentPlan = null
        }

        this.viewModel.verifyOrder()
    }
}
