/*
 * Models the payment-method step of checkout as a sealed set of states that also count as a
 * CheckoutState. The states are loading, fetch results carrying the payment method UI models, and
 * errors, one of which wraps a domain error.
 */
package de.galronia.app.checkout.old.model

import de.galronia.app.domain.error.Error as DomainError

sealed class PaymentMethodState : CheckoutState {

    object Loading : PaymentMethodState()

    sealed class FetchCompleted : PaymentMethodState() {

        /**
         * Every one of the four values has to be passed, because none of them has a default.
         */
        data class Complete(
            val paymentMethodUiModels: List<PaymentMethodUiModel>,
            val isSelectedMethodValid: Boolean,
            val isDefaultPaymentMethodEnabled: Boolean,
            val isWithAvailablePayments: Boolean
        ) : FetchCompleted()

        /**
         * Keeps the fetched models alongside the failure. isSelectedMethodValid is true unless a
         * caller passes another value.
         */
        data class UpdateDefaultPaymentMethodFailure(
            val paymentMethodUiModels: List<PaymentMethodUiModel>,
            val isSelectedMethodValid: Boolean = true
        ) : FetchCompleted()

        data class SettingDefault(
            val paymentMethodUiModels: ArrayList<*>,
            val isSelectedMethodValid: Boolean = true
        ) : FetchCompleted()
    }

    sealed class Error : PaymentMethodState() {

        object InvalidPaymentMethodForOrder : PaymentMethodState()

        object DirectDebitPaymentMethodWithoutBankingDetails : PaymentMethodState()

        object InstallmentsPaymentMethodNotAllowedForOrder : PaymentMethodState()

        data class GeneralError(val reason: DomainError) : PaymentMethodState()
    }
}
