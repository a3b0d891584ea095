/*
 * Defines the states ChangePasswordScreen renders. Edit carries one optional error per field plus
 * the submit flag. Each Error subtype fixes its own message and icon resource while keeping the
 * valid inputs.
 */
package de.galronia.app.personaldata.changepassword

import de.galronia.app.R
import androidx.annotation.DrawableRes
import de.galronia.app.domain.account.model.Password
import app.resource.StringResource

sealed class ChangePasswordUiState {
    object Loading : ChangePasswordUiState()
    object Initial : ChangePasswordUiState()

    /**
     * A null error leaves that field without error styling; a non-null one becomes its supporting
     * text.
     */
    data class Edit(
        val currentPasswordError: StringResource?,
        val newPasswordError: StringResource?,
        val passwordConfirmationError: StringResource?,
        val isContinueButtonEnabled: Boolean,
        val validCurrentPasswordString: String?,
        val validNewPassword: Password?
    ) : ChangePasswordUiState()

    object Success : ChangePasswordUiState()

    /**
     * Each subtype sets both resources as constants, so the screen needs only the Error supertype
     * to build its banner. Unknown and InvalidCurrentPassword share ic_error, while Connection
     * uses ic_no_wifi.
     */
    sealed class Error : ChangePasswordUiState() {
        abstract val errorMessageRes: Int

        @get:DrawableRes
        abstract val iconRes: Int

        data class Unknown(
            val validCurrentPasswordString: String?,
            val validNewPassword: Password?
        ) : Error() {
            override val errorMessageRes: Int = R.string.error_something_went_wrong
            override val iconRes: Int = R.drawable.ic_error
        }

        data class Connection(
            val validCurrentPasswordString: String?,
            val validNewPassword: Password?
        ) : Error() {
            override val errorMessageRes: Int = R.string.error_connection
            override val iconRes: Int = R.drawable.ic_no_wifi
        }

        data class InvalidCurrentPassword(
            val validCurrentPasswordString: String?,
            val validNewPassword: Password?
        ) : Error() {
            override val errorMessageRes: Int = R.string.error_invalid_current_password
            override val iconRes: Int = R.drawable.ic_error
        }
    }
}
