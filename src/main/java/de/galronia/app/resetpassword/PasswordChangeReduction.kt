/*
 * Reduces the view model's current UI state with a NewAndConfirmationPassword action built from
 * both field values and writes the result to uiStateFlow. If the reducer throws, the exception is
 * logged with the current state's class name and replaced by an error state built from it.
 */
package de.galronia.app.resetpassword

import action.ResetPasswordAction
import timber.log.Timber

internal class PasswordChangeReduction(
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

        // The flow is written on both paths: the reduced state on success, otherwise the error
        // state with passwordChanged left null.
        viewModel.uiStateFlow.value =
            uiStateResult.getOrElse { viewModel.toUiStateWith(passwordChanged = null, throwable = it) }
    }
}
