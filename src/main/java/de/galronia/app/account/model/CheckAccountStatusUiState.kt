/*
 * Models every state of the account-status check as one sealed hierarchy, so a `when` over it can
 * cover each case. The states are `Initial`, `Loading`, several `Error` kinds, `Navigation`
 * targets and `AccountIdentifierValid`. The two nested interfaces cut across these branches.
 * `WithAccountIdentifier` lets callers read the checked identifier from any state that kept it.
 * `WithIsFromAccount` marks the states that carry an `isFromAccount` flag.
 */
package de.galronia.app.account.model

import androidx.annotation.StringRes

import state.UiState

import de.galronia.app.R
import de.galronia.app.domain.account.model.AccountIdentifier
import de.galronia.app.model.CustomerIdentifierNavArgs

sealed class CheckAccountStatusUiState : UiState {

    object Initial : CheckAccountStatusUiState()

    object Loading : CheckAccountStatusUiState()

    /**
     * Each subclass fixes its own message resource and retry flag. Of the shown subclasses, only
     * `AccountIdentifierInvalid` passes `false`, so it is the one error offered without a retry.
     */
    sealed class Error(
        @StringRes val messageResId: Int,
        val isRetryable: Boolean
    ) : CheckAccountStatusUiState(), WithIsFromAccount {

        /**
         * This is the only error without an identifier, so it does not implement
         * `WithAccountIdentifier`.
         */
        data class AccountIdentifierInvalid(
            val isFromAccount: Boolean
        ) : Error(
            R.string.check_account_status_error_account_identifier_invalid,
            isRetryable = false
        )

        /**
         * Only `hashCode` and `toString` are overridden, so the generated `equals` still compares
         * both properties. The hash uses those same two properties, which keeps equal instances
         * hashing equal.
         */
        data class Connection(
            override val accountIdentifier: AccountIdentifier,
            val isFromAccount: Boolean
        ) : Error(R.string.check_account_status_error_connection, isRetryable = true), WithAccountIdentifier {
            // Hash and text list isFromAccount before accountIdentifier.
            override fun hashCode(): Int = isFromAccount.hashCode() * 31 + accountIdentifier.hashCode()

            override fun toString(): String =
                "Connection(isFromAccount=$isFromAccount, accountIdentifier=$accountIdentifier)"
        }

        data class Unknown(
            override val accountIdentifier: AccountIdentifier,
            val isFromAccount: Boolean
        ) : Error(
            R.string.check_account_status_error_account_identifier_unknown,
            isRetryable = true
        ), WithAccountIdentifier {
            // Hash and text list isFromAccount before accountIdentifier.
            override fun hashCode(): Int = isFromAccount.hashCode() * 31 + accountIdentifier.hashCode()

            override fun toString(): String =
                "Unknown(isFromAccount=$isFromAccount, accountIdentifier=$accountIdentifier)"
        }

        data class CustomerNumberNonExistent(
            override val accountIdentifier: AccountIdentifier,
            val isFromAccount: Boolean
        ) : Error(
            R.string.check_account_status_error_customer_number_non_existent,
            isRetryable = true
        ), WithAccountIdentifier {
            // Hash and text list isFromAccount before accountIdentifier.
            override fun hashCode(): Int = isFromAccount.hashCode() * 31 + accountIdentifier.hashCode()

            override fun toString(): String =
                "CustomerNumberNonExistent(isFromAccount=$isFromAccount, accountIdentifier=$accountIdentifier)"
        }
    }

    /**
     * Only `ToLogin` carries `isFromAccount` and is marked `WithIsFromAccount`; the other two
     * targets pass just the navigation arguments.
     */
    sealed class Navigation : CheckAccountStatusUiState() {

        data class ToLogin(
            val isFromAccount: Boolean,
            val customerIdentifierNavArgs: CustomerIdentifierNavArgs
        ) : Navigation(), WithIsFromAccount

        data class ToAccountWithoutConfirmation(
            val customerIdentifierNavArgs: CustomerIdentifierNavArgs
        ) : Navigation()

        data class ToRegistration(val customerIdentifierNavArgs: CustomerIdentifierNavArgs) :
            Navigation()
    }

    data class AccountIdentifierValid(
        override val accountIdentifier: AccountIdentifier,
        val isFromAccount: Boolean,
    ) : CheckAccountStatusUiState(), WithAccountIdentifier, WithIsFromAccount

    /**
     * Implemented by `Connection`, `Unknown`, `CustomerNumberNonExistent` and
     * `AccountIdentifierValid`, so one type check reaches the identifier in any of them.
     */
    interface WithAccountIdentifier {
        val accountIdentifier: AccountIdentifier
    }

    /**
     * It declares no members, so a check against it cannot read `isFromAccount`; reading the flag
     * needs the concrete type.
     */
    interface WithIsFromAccount
}
