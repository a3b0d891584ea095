/*
 * States of the forgotten-password screen; the text watcher, the reducer and the reset request
 * choose the next value of the view model's uiState from these.
 */
package de.galronia.app.forgetpassword

import androidx.annotation.StringRes
import de.galronia.app.R
import de.galronia.app.domain.account.model.AccountIdentifier

sealed class UiState {

    object Initial : UiState()

    /**
     * Keeps the raw text, which may not parse, next to an error message already resolved to a
     * string.
     */
    data class Edit(val accountIdentifierString: String?, val accountIdentifierError: String?) :
        UiState()

    object Loading : UiState()

    object Submitted : UiState()

    sealed class AccountIdentifierValidation : UiState() {

        /**
         * Nullable because the Error cases accept null, while ValidAccountIdentifier requires a
         * value.
         */
        abstract val accountIdentifier: AccountIdentifier?

        data class ValidAccountIdentifier(override val accountIdentifier: AccountIdentifier) :
            AccountIdentifierValidation()

        sealed class Error : AccountIdentifierValidation() {

            // String resource id of the error message; each Error case fixes its own.
            abstract val messageResId: Int

            data class Connection(override val accountIdentifier: AccountIdentifier?) : Error() {

                @StringRes
                override val messageResId = R.string.dialog_internet_connection_error_message
            }

            data class Unknown(override val accountIdentifier: AccountIdentifier?) : Error() {
                @StringRes
                override val messageResId = R.string.fetch_unknown_error_message
            }
        }
    }
}
