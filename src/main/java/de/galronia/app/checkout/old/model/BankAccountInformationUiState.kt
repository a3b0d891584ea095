/*
 * Models the bank account information screen as loading, prefilled banking details, an input form,
 * navigation to checkout, or an error with a string resource id. isLoading is computed from the
 * current state and is true only for Loading.
 */
package de.galronia.app.checkout.old.model

import de.galronia.app.R
import de.galronia.app.domain.payment.model.UserBankingDetails

sealed class BankAccountInformationUiState : CheckoutState {

    /** While the details are checked or saved the screen's inputs are locked. */
    val isLoading: Boolean get() = this is Loading

    object Loading : BankAccountInformationUiState()

    /**
     * Carries existing banking details, unlike ShowInputForm, which holds no data.
     */
    data class ShowPrefilledBankingDetails(val userBankingDetails: UserBankingDetails) :
        BankAccountInformationUiState()

    object NavigateToCheckout : BankAccountInformationUiState()

    object ShowInputForm : BankAccountInformationUiState()

    sealed class Error : BankAccountInformationUiState() {
        /**
         * Connection and Unknown are the only errors, and each maps to one fixed string resource.
         */
        sealed class WithResourceId : Error() {
            abstract val resourceId: Int

            object Connection : WithResourceId() {
                override val resourceId = R.string.error_connectionText
            }

            object Unknown : WithResourceId() {
                override val resourceId = R.string.error_unknownText
            }
        }
    }
}
