/*
 * Runs the same reduction as the password-field change: it feeds the current password and
 * confirmation pair into the reducer and stores the resulting state in uiStateFlow. A throwing
 * reducer is logged, and an error state built from the exception is stored instead.
 */
package de.galronia.app.resetpassword

import action.ResetPasswordAction
import timber.log.Timber

internal class PasswordConfirmationChangeReduction(
    private val viewModel: ResetPasswordViewModel,
    private val password: String,
    private val confirmation: String
) {
    suspend operator fun invoke() {
        val uiStateResult = runCatching {
            viewModel.resetPasswordUiStateReducer.reduce(
                viewModel.uiState,
                ResetPasswordAction.NewAndConfirmationPassword(password, confirmation)
            )
        }
        uiStateResult.onFailure { exception ->
            Timber.e(
                exception,
                "Cannot reduce ${viewModel.uiState::class.simpleName} with password and confirmation"
            )
        }
        // The assignment always happens, so a failed reduction still replaces the previous state.
        viewModel.uiStateFlow.value =
            uiStateResult.getOrElse { viewModel.toUiStateWith(passwordChanged = null, throwable = it) }
    }
}
