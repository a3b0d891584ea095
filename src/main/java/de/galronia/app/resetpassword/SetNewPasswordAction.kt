/*
 * Calls setNewPasswordUseCase with the password and the view model's token, then publishes a state
 * built from the operation and the password. Any exception is logged and published as an error
 * state.
 */
package de.galronia.app.resetpassword

import de.galronia.app.domain.account.model.NewPasswordAndToken
import timber.log.Timber

internal class SetNewPasswordAction(
    private val viewModel: ResetPasswordViewModel,
    private val password: String
) {
    suspend operator fun invoke() {
        val uiStateResult = runCatching {
            viewModel.toUiStateWith(
                setNewPasswordOperation =
                    viewModel.setNewPasswordUseCase.execute(NewPasswordAndToken(password, viewModel.token)),
                passwordChanged = password
            )
        }
        uiStateResult.onFailure { exception ->
            Timber.e(exception, "Could not set new password")
        }

        // Unlike the field reductions, the failure state keeps passwordChanged set to the
        // submitted password.
        viewModel.uiStateFlow.value =
            uiStateResult.getOrElse { viewModel.toUiStateWith(passwordChanged = password, throwable = it) }
    }
}
