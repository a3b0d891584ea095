/*
 * Validates the three fields of a change-password form and turns them into an Edit UI state.
 * doReduce runs one check per field, and each check returns an error string resource or null.
 * Continue is enabled only when all three return null, and a null field skips its check, so input
 * with every field null counts as valid. The current password string and the parsed Password reach
 * the state only when the whole input is valid.
 */
package app.passwordchange

import app.mapper3.DefaultDispatcher
import app.resource.StringResource
import de.galronia.app.R
import de.galronia.app.domain.Reducer
import de.galronia.app.domain.account.model.Password
import de.galronia.app.personaldata.changepassword.ChangePasswordUiState

class PasswordChangeReducer(defaultDispatcher: DefaultDispatcher) :
    Reducer<ChangePasswordUiState, PasswordChangeReducer.CurrentAndNewPasswordAndConfirmationPassword>(defaultDispatcher) {

    data class CurrentAndNewPasswordAndConfirmationPassword(
        val currentPassword: String?,
        val newPassword: String?,
        val confirmationPassword: String?,
    )

    companion object {

        private fun CurrentAndNewPasswordAndConfirmationPassword.isValid(): Boolean =
            validateCurrentPassword() == null &&
                validateNewPassword() == null &&
                validateConfirmation() == null

        private fun CurrentAndNewPasswordAndConfirmationPassword.validateCurrentPassword(): StringResource? {
            val currentPassword = currentPassword
            // An empty or whitespace-only value is the only error here; any other text passes
            // without a format check.
            return if (currentPassword != null && currentPassword.isBlank()) {
                StringResource(R.string.password_required_error_message)
            } else null
        }

        private fun CurrentAndNewPasswordAndConfirmationPassword.validateNewPassword(): StringResource? {
            val newPassword = newPassword
            val currentPassword = currentPassword
            return if (newPassword != null) {
                when {
                    // Format is checked before equality, so a well-formed value equal to the
                    // current password gets the invalid-new-password message.
                    newPassword.extractValidPassword() == null -> StringResource(R.string.invalid_password_error_message)
                    newPassword == currentPassword -> StringResource(R.string.negative_feedback_invalid_new_password_message)
                    else -> null
                }
            } else null
        }

        private fun CurrentAndNewPasswordAndConfirmationPassword.validateConfirmation(): StringResource? {
            val confirmationPassword = confirmationPassword
            return if (confirmationPassword != null) {
                when {
                    confirmationPassword.extractValidPassword() == null -> StringResource(R.string.invalid_password_error_message)
                    // A badly formed confirmation reports the format error even if it also differs
                    // from the new password.
                    this.confirmationPassword != newPassword -> StringResource(R.string.passwords_do_not_match_error_message)
                    else -> null
                }
            } else null
        }

        /**
         * Any exception from the Password constructor turns into null, which every caller treats
         * as an invalid password.
         */
        private fun String.extractValidPassword(): Password? = runCatching {
            Password(this)
        }.getOrNull()
    }

    override suspend fun doReduce(
        entity: ChangePasswordUiState,
        input: CurrentAndNewPasswordAndConfirmationPassword,
    ): ChangePasswordUiState {

        val currentPasswordInputError = input.validateCurrentPassword()
        val newPasswordError = input.validateNewPassword()
        val confirmationPasswordError = input.validateConfirmation()

        val isContinueEnabled = input.isValid()
        
        // Each isValid call re-runs all three checks; when any check fails, both values become
        // null.
        val currentPassword = input.currentPassword.takeIf { input.isValid() }
        val newPassword = input.newPassword?.extractValidPassword().takeIf { input.isValid() }

        return ChangePasswordUiState.Edit(
            currentPasswordError = currentPasswordInputError,
            newPasswordError = newPasswordError,
            passwordConfirmationError = confirmationPasswordError,
            isContinueButtonEnabled = isContinueEnabled,
            validCurrentPasswordString = currentPassword,
            validNewPassword = newPassword,
        )
    }
}
