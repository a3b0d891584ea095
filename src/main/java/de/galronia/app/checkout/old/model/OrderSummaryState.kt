/*
 * Models every state the order summary screen can be in as one sealed hierarchy that also counts
 * as a CheckoutState, so a `when` over it must handle each case. The states are: Initial with no
 * data, Loading with only the terms-and-conditions checkbox value, Complete with everything needed
 * to show and submit the order, and a nested family of errors.
 */
package de.galronia.app.checkout.old.model

import de.galronia.app.basket.model.BasketPrices
import de.galronia.app.common.model.checkout.CheckoutItemUiModel
import app.support.phone.ErrorWithPhoneAndAttentionHoursUiModel

sealed class OrderSummaryState : CheckoutState {

    data object Initial : OrderSummaryState()
    data class Loading(val isTermsAndConditionsChecked: Boolean) : OrderSummaryState()
    /**
     * Invoice address, delivery address and payment type are nullable, so a Complete state can
     * exist with any of them missing.
     */
    data class Complete(

        val isPurchaseEnabled: Boolean,
        val isTermsAndConditionsChecked: Boolean,
        val items: List<CheckoutItemUiModel.Order>,
        val invoiceAddress: UserInformationUiModel?,
        val deliveryAddress: UserInformationUiModel?,
        val paymentType: UserInformationUiModel?,
        val voucherState: VoucherState,
        val basketPrices: BasketPrices,
        val isPayPalPurchase: Boolean,
        val totalPrice: Double,
        val isInstallmentsLegalTextDisplayed: Boolean,
    ) : OrderSummaryState()

    /**
     * Error is itself sealed, so code can match every error at once or each subtype separately.
     * Some errors carry a message string and the others carry no data.
     */
    sealed class Error : OrderSummaryState() {

        data class InvalidAddress(val errorMessage: String) : Error()

        data object UnsupportedPaymentError : Error()

        data class InvalidStreetNumberForOrder(val errorMessage: String) : Error()

        data class InvalidPaymentMethodForOrder(val errorMessage: String) : Error()

        data class MissingPhoneNumber(val errorMessage: String) : Error()

        data object NoInternetError : Error()

        /**
         * The phone-and-hours model is nullable, so a GeneralError may carry no support details.
         */
        data class GeneralError(val errorWithPhoneAndAttentionHoursUiModel: ErrorWithPhoneAndAttentionHoursUiModel?) :
            Error()

        data object InstallmentsPaymentMethodNotAllowedForOrder : Error()

        /**
         * Unlike the other errors with a message, this one allows a null message.
         */
        data class BasketProductAmountIsNotValid(val errorMessage: String?) : Error()

        data object DirectDebitPaymentMethodWithoutBankingDetails : Error()

        data object Authentication : Error()

        data object FailedToResolveError : Error()

    }

}
