/*
 * Sends each finished edit of the new-password field, paired with the confirmation known from the
 * current UI state, to the view model; only afterTextChanged acts.
 */
package de.galronia.app.resetpassword

import android.text.Editable
import android.text.TextWatcher
import de.galronia.app.resetpassword.model.ResetPasswordUiState

class NewPasswordTextWatcher(private val fragment: ResetPasswordDialogFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // NOP
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // NOP
    }

    override fun afterTextChanged(s: Editable?) {
        val viewModel = fragment.viewModel

        val newPassword = s.toString()
        // Edit supplies its stored confirmation, a WithPassword state its held password's value,
        // and any other state null.
        val passwordConfirmation = when (val state = viewModel.uiState) {
            is ResetPasswordUiState.Edit -> state.passwordConfirmation
            is ResetPasswordUiState.WithPassword -> state.password?.value
            else -> null
        }

        viewModel.onPasswordChange(
            newPassword = newPassword,
            passwordConfirmation = passwordConfirmation
        )
    }
}
