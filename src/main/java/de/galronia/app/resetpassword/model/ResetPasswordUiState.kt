/*
 * Models each state of the reset-password screen as a sealed hierarchy, so a when over it can
 * cover every case without an else branch. Each Error subtype exposes its message through
 * errorText, which builds a new StringResource from a string resource id on every read. States
 * that may keep the entered password implement WithPassword, so callers can read the password
 * without knowing the concrete state.
 */
package de.galronia.app.resetpassword.model

import androidx.annotation.StringRes
import de.galronia.app.R
import de.galronia.app.domain.account.model.Password
import app.resource.StringResource

sealed class ResetPasswordUiState {

    object Initial : ResetPasswordUiState()

    object Complete : ResetPasswordUiState()

    /**
     * Each input and its error are nullable independently, so a field can hold text with no error
     * or an error with no text; copy stays internal like the constructor.
     */
    @ConsistentCopyVisibility
    data class Edit internal constructor(
        val newPassword: String?,
        val newPasswordError: StringResource?,
        val passwordConfirmation: String?,
        val passwordConfirmationError: StringResource?,
    ) : ResetPasswordUiState()

    sealed class Error : ResetPasswordUiState() {

        abstract val errorText: StringResource

        object TokenInvalid : Error() {
            @StringRes
            val messageResId = R.string.message_invalid_token

            override val errorText: StringResource
                get() = StringResource(messageResId)
        }

        object TokenExpired : Error() {
            @StringRes
            val messageResId = R.string.message_expired_token

            override val errorText: StringResource
                get() = StringResource(messageResId)
        }

        /**
         * This is a data class rather than an object because it keeps the rejected password, which
         * may be null.
         */
        @ConsistentCopyVisibility
        data class PasswordNotCompliant internal constructor(
            override val password: Password?
        ) : Error(), WithPassword {

            @StringRes
            val messageResId = R.string.message_password_requirements

            override val errorText: StringResource
                get() = StringResource(messageResId)
        }

        object PasswordNotAllowed : Error() {
            @StringRes
            val messageResId = R.string.message_password_format

            override val errorText: StringResource
                get() = StringResource(messageResId)
        }

        @ConsistentCopyVisibility
        data class Connection internal constructor(
            override val password: Password?
        ) : Error(), WithPassword {

            @StringRes
            val messageResId = R.string.message_error_network

            override val errorText: StringResource
                get() = StringResource(messageResId)
        }

        object Unknown : Error() {
            @StringRes
            val messageResId = R.string.message_error_unknown

            override val errorText: StringResource
                get() = StringResource(messageResId)
        }
    }

    /**
     * The password is nullable here, unlike in ValidPassword, so a Loading state can exist without
     * one.
     */
    @ConsistentCopyVisibility
    data class Loading internal constructor(
        override val password: Password?
    ) : ResetPasswordUiState(), WithPassword

    @ConsistentCopyVisibility
    data class ValidPassword internal constructor(
        override val password: Password
    ) : ResetPasswordUiState(), WithPassword

    /**
     * Being sealed, this interface can only be implemented in this module and package; here
     * Loading, ValidPassword, PasswordNotCompliant and Connection implement it.
     */
    sealed interface WithPassword {
        val password: Password?
    }
}
