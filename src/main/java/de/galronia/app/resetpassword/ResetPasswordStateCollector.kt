/*
 * Renders each emitted reset-password UI state onto the dialog's views. Loading disables the
 * button and email input and shows the progress bar. Each state kind then sets field errors,
 * enables the button, or swaps the form for an operation-status snippet. Emissions do nothing once
 * the fragment's binding is null, and the cast assumes the flow carries ResetPasswordUiState
 * values.
 */
package de.galronia.app.resetpassword

import de.galronia.app.R

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import de.galronia.app.common.operationstatus.model.OperationStatusUiModel
import de.galronia.app.resetpassword.model.ResetPasswordUiState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import snackbar.showConnectionError

/** collects states of [ResetPasswordViewModel.uiState] */
class ResetPasswordStateCollector<T>(private val fragment: ResetPasswordDialogFragment) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val state = value as ResetPasswordUiState
        fragment.binding?.apply {
            // These flags are set from Loading first, and the branches below may override
            // button.isEnabled: Edit turns it off and ValidPassword turns it on.
            val isLoading = state is ResetPasswordUiState.Loading

            button.isEnabled = !isLoading
            emailInput.isEnabled = !isLoading
            progressResetPassword.isVisible = isLoading

            when (state) {
                is ResetPasswordUiState.Loading -> {
                    // NOP
                }
                is ResetPasswordUiState.Edit -> {
                    // Disable password change
                    button.isEnabled = false

                    // Update UI depending on the state
                    passwordLayout.error = state.newPasswordError
                        ?.let { fragment.getString(it.value) }
                    emailLayout.error = state.passwordConfirmationError
                        ?.let { fragment.getString(it.value) }
                }
                is ResetPasswordUiState.Complete -> {
                    // Complete hides the form group and shows a check-your-inbox status in its
                    // place, then closes the dialog.
                    groupResetPassword.isVisible = false

                    snippetOperationStatus.bindOperationStatus(
                        model = OperationStatusUiModel(
                            title = fragment.getString(R.string.check_your_inbox_title),
                            image = R.drawable.ic_mailbox,
                            message = fragment.getString(R.string.check_your_inbox_message)
                        ),
                        listener = null
                    )
                    // The close runs in the view's lifecycle scope, so it is cancelled if the view
                    // is destroyed first.
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        fragment.closeResetPasswordFragment()
                    }
                }
                is ResetPasswordUiState.Error -> {
                    // A connection error goes to showConnectionError. A WithPassword error keeps
                    // the form and marks the password field. Any other error replaces the form
                    // with a sign-in-error status.
                    when (state) {
                        is ResetPasswordUiState.Error.Connection -> {
                            showConnectionError(state.errorText, fragment)
                        }
                        is ResetPasswordUiState.WithPassword -> {
                            passwordLayout.error = fragment.getString(state.errorText.value)
                        }
                        else -> {
                            groupResetPassword.isVisible = false

                            snippetOperationStatus.bindOperationStatus(
                                model = OperationStatusUiModel(
                                    title = fragment.getString(R.string.title_sign_in_error),
                                    image = R.drawable.ic_general_error,
                                    message = fragment.getString(state.errorText.value)
                                ),
                                listener = null
                            )
                            // With the form hidden, the status snippet's left image is the way to
                            // dismiss the dialog.
                            snippetOperationStatus.leftImage.setOnClickListener { fragment.dismiss() }
                        }
                    }
                }
                is ResetPasswordUiState.ValidPassword -> {
                    // Enable password change
                    button.isEnabled = true
                    // Remove errors
                    passwordLayout.error = null
                    // ValidPassword clears both field errors left by an earlier Edit state.
                    emailLayout.error = null
                }
                else -> {
                    // NOP
                }
            }
        }
    }
}
