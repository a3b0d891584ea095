/*
 * Sends each finished edit of the confirmation field, paired with the new password known from the
 * current UI state, to onPasswordConfirmationChange; the other two callbacks do nothing.
 */
package de.galronia.app.resetpassword

import android.text.Editable
import android.text.TextWatcher
import de.galronia.app.resetpassword.model.ResetPasswordUiState

class PasswordConfirmationTextWatcher(private val fragment: ResetPasswordDialogFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // NOP
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // NOP
    }

    override fun afterTextChanged(s: Editable?) {
        val viewModel = fragment.viewModel

        val passwordConfirmation = s.toString()
        // Edit supplies its stored new password, a WithPassword state its held password's value,
        // and any other state null, which onPasswordConfirmationChange accepts for this argument.
        val newPassword = when (val state = viewModel.uiState) {
            is ResetPasswordUiState.Edit -> state.newPassword
            is ResetPasswordUiState.WithPassword -> state.password?.value
            else -> null
        }

        viewModel.onPasswordConfirmationChange(
            newPassword = newPassword,
            passwordConfirmation = passwordConfirmation
        )
    }
}
