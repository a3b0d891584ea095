/*
 * Describes every state the order summary can be in, as one sealed hierarchy that implements
 * CheckoutState. Initial comes before anything is known, and Loading is used while the summary is
 * being built. Complete holds all the data needed to render the summary, and Error groups the
 * failure cases, so a `when` over these types must cover each one.
 */
package de.galronia.app.checkout.model

import de.galronia.app.basket.model.BasketPrices
import de.galronia.app.common.model.checkout.CheckoutItemUiModel
import app.support.phone.ErrorWithPhoneAndAttentionHoursUiModel

sealed class OrderSummaryState : CheckoutState {

    data object Initial : OrderSummaryState()

    /**
     * Loading keeps only the terms-and-conditions flag, so the checkbox value is still there while
     * nothing else is ready.
     */
    data class Loading(
        val isTermsAndConditionsChecked: Boolean,
    ) : OrderSummaryState()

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
     * Data objects carry no detail, while data classes carry a message to show, which is nullable
     * only for BasketProductAmountIsNotValid.
     */
    sealed class Error : OrderSummaryState() {

        data object FailedToResolveError : Error()

        data object DirectDebitPaymentMethodWithoutBankingDetails : Error()

        data object InstallmentsPaymentMethodNotAllowedForOrder : Error()

        data class MissingPhoneNumber(val errorMessage: String) : Error()

        data class InvalidPaymentMethodForOrder(val errorMessage: String) : Error()

        data class InvalidStreetNumberForOrder(val errorMessage: String) : Error()

        data class InvalidAddress(val errorMessage: String) : Error()

        data class BasketProductAmountIsNotValid(val errorMessage: String?) : Error()

        /**
         * The support phone model is optional, so a general error may be shown without contact
         * details.
         */
        data class GeneralError(
            val errorWithPhoneAndAttentionHoursUiModel: ErrorWithPhoneAndAttentionHoursUiModel?,
        ) : Error()

        data object Authentication : Error()

        data object UnsupportedPaymentError : Error()

        data object NoInternetError : Error()
    }
}
