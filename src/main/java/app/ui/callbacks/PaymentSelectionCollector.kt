package app.ui.callbacks

import de.galronia.app.checkout.old.CheckoutPaymentFragment
import de.galronia.app.checkout.old.model.DefaultPaymentTypeSelectionResult
import kotlinx.coroutines.flow.FlowCollector

class PaymentSelectionCollector<T>(
    private val fragment: CheckoutPaymentFragment
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Any other value type throws ClassCastException, and results other than Success are
        // ignored.
        val selectionResult = value as DefaultPaymentTypeSelectionResult

        if (selectionResult is DefaultPaymentTypeSelectionResult.Success) {
            with(fragment) {
                checkoutViewModel.selectPaymentMethod(
                    paymentMethodType = selectionResult.paymentMethodType,
                    paymentInfo = selectionResult.paymentInfoWithBankingDetails
                )
                // Payment methods are refreshed only after a Success selection.
                paymentViewModel.refreshPaymentMethods()
            }
        }
    }
}
