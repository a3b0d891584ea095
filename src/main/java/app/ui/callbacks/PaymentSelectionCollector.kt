package app.ui.callbacks

import de.galronia.app.checkout.CheckoutPaymentFragment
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
                // The checkout takes the new default as its payment and verifies the offer again, which
                // refreshes the page's payment methods (only after a Success selection).
                checkoutViewModel.setSelectedPaymentMethodAndVerifyOrder(
                    paymentMethodType = selectionResult.paymentMethodType,
                    paymentInfo = selectionResult.paymentInfoWithBankingDetails
                )
            }
        }
    }
}
