/*
 * Turns a new password and its confirmation into either a valid state or an edit state that
 * carries an error per field. A Password is built only when both strings are non-null and equal.
 * Any exception from the Password constructor counts as invalid.
 */
package app.resetpassword2

import app.mapper3.DefaultDispatcher
import app.resource.StringResource
import de.galronia.app.R
import de.galronia.app.domain.Reducer
import de.galronia.app.domain.account.model.Password
import de.galronia.app.resetpassword.model.ResetPasswordUiState

class ResetPasswordReducer(
    defaultDispatcher: DefaultDispatcher
) : Reducer<ResetPasswordUiState, ResetPasswordReducer.NewAndConfirmationPassword>(defaultDispatcher) {

    data class NewAndConfirmationPassword(
        val newPassword: String?,
        val confirmationPassword: String?,
    )

    override suspend fun doReduce(
        previous: ResetPasswordUiState,
        action: NewAndConfirmationPassword,
    ): ResetPasswordUiState {
        val newPassword = action.newPassword
        val confirmation = action.confirmationPassword
        val confirmed = newPassword != null && newPassword == confirmation
        val validPassword: Password? = if (confirmed) {
            // Only matching, non-null input reaches here, and the constructor is tried again
            // below, so a valid but mismatched password gets no constraints error.
            runCatching { Password(newPassword) }.getOrNull()
        } else null

        return if (validPassword != null) {
            ResetPasswordUiState.ValidPassword(validPassword)
        } else {
            // A missing password is reported as not meeting the constraints
            val passwordErrorResId = if (newPassword != null && runCatching { Password(newPassword) }.isSuccess) {
                null
            } else {
                R.string.password_constraints_error
            }
            // A null confirmation never gets a mismatch error. For example, new "a" with
            // confirmation "b" gives the mismatch error, plus the constraints error if Password
            // rejects "a".
            val confirmationErrorResId = if (newPassword != confirmation && confirmation != null) {
                R.string.retype_password_matching_error
            } else null
            ResetPasswordUiState.Edit(
                newPassword = newPassword,
                newPasswordError = passwordErrorResId?.let { StringResource(it) },
                passwordConfirmation = confirmation,
                passwordConfirmationError = confirmationErrorResId?.let { StringResource(it) },
            )
        }
    }
}
