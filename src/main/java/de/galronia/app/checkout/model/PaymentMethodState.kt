/*
 * Models the payment step of checkout as a sealed hierarchy whose shared getters read the current
 * subtype. isLoading is true only for Loading. paymentMethods returns the list from the three
 * FetchCompleted variants and an empty list for every other state. selectedPayment searches that
 * list, so in Loading or any error state it is null.
 */
package de.galronia.app.checkout.model

sealed class PaymentMethodState: CheckoutState {
    // Read by CheckoutPaymentFragment: whether the options are still
    // loading, the options on show and the one chosen.
    val isLoading: Boolean get() = this is Loading
    val paymentMethods: List<PaymentMethodUiModel>
        get() = when (this) {
            is FetchCompleted.Complete -> paymentMethodUiModels
            is FetchCompleted.SettingDefault -> paymentMethodUiModels
            is FetchCompleted.UpdateDefaultPaymentMethodFailure -> paymentMethodUiModels
            else -> emptyList()
        }
    /**
     * Returns the first flagged item, so with flags [false, true, true] the second item wins; an
     * empty or unflagged list gives null.
     */
    val selectedPayment: PaymentMethodUiModel? get() = paymentMethods.firstOrNull { it.isSelected }

    object Loading: PaymentMethodState()
    sealed class FetchCompleted: PaymentMethodState() {
        data class UpdateDefaultPaymentMethodFailure(
            val paymentMethodUiModels: List<PaymentMethodUiModel>,
            val isSelectedMethodValid: Boolean = true
        ): FetchCompleted()

        data class Complete(
            val paymentMethodUiModels: List<PaymentMethodUiModel>,
            val isSelectedMethodValid: Boolean,
            val isDefaultPaymentMethodEnabled: Boolean,
            val isWithAvailablePayments: Boolean
        ): FetchCompleted()

        /**
         * Only variant whose list is typed as a mutable ArrayList.
         */
        data class SettingDefault(
            val paymentMethodUiModels: ArrayList<PaymentMethodUiModel>,
            val isSelectedMethodValid: Boolean = true
        ): FetchCompleted()
    }

    // The error states are grouped here but extend PaymentMethodState directly.
    sealed class Error: PaymentMethodState() {
        object InvalidPaymentMethodForOrder: PaymentMethodState()
        object  InstallmentsPaymentMethodNotAllowedForOrder: PaymentMethodState()
        object DirectDebitPaymentMethodWithoutBankingDetails: PaymentMethodState()
        data class GeneralError(val reason: de.galronia.app.domain.error.Error): PaymentMethodState()
    }
}
