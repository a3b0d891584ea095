/*
 * Holds the reset-password form state in a MutableStateFlow that starts as Initial. Text changes
 * are reduced into a new state, and the submit action sends the held password with the token
 * through the use case. Every state change goes through uiStateFlow. Failures of the reducer, the
 * use case or the mappers are logged and turned into Error states, falling back to Error.Unknown
 * when even mapping the throwable fails.
 */
package de.galronia.app.resetpassword

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.galronia.app.domain.account.model.Password
import de.galronia.app.domain.account.model.NewPasswordAndToken
import de.galronia.app.domain.account.usecase.SetNewPasswordUseCase
import de.galronia.app.resetpassword.mapper.OperationStatusAndPasswordToResetPasswordUiStateMapper
import de.galronia.app.resetpassword.model.ResetPasswordUiState
import app.resetpassword.mapper.ResetPasswordErrorMapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger2
import app.operation.OperationResult
import app.resetpassword2.ResetPasswordReducer

class ResetPasswordViewModel(
    private val token: String,
    private val setNewPasswordUseCase: SetNewPasswordUseCase,
    private val resetPasswordUiStateNewPasswordAndConfirmationPasswordToResetPasswordUiStateReducer: ResetPasswordReducer,
    private val operationStatusAndPasswordToResetPasswordUiStateMapper: OperationStatusAndPasswordToResetPasswordUiStateMapper,
    private val throwableAndPasswordToResetPasswordUiStateMapper: ResetPasswordErrorMapper
) : ViewModel() {

    /**
     * uiState below reads this flow's current value synchronously, which the text watchers use to
     * pair the two fields.
     */
    internal val uiStateFlow = MutableStateFlow<ResetPasswordUiState>(ResetPasswordUiState.Initial)

    val uiState: ResetPasswordUiState
        get() = uiStateFlow.value

    /** operation status mapper */
    private suspend fun toUiStateWith(result: OperationResult<Unit>, password: Password): ResetPasswordUiState {
        // If the result mapper throws, the throwable mapper is tried with the same password, so
        // the error state can still carry it.
        return try {
            operationStatusAndPasswordToResetPasswordUiStateMapper.map(
                input = OperationStatusAndPasswordToResetPasswordUiStateMapper.OperationStatusAndValidPassword(result, password)
            )
        } catch (cause: Throwable) {
            Logger2.e(cause, "Could not map from $result and $password to ${ResetPasswordUiState::class.simpleName}")
            toUiStateWith(
                password = password,
                throwable = cause
            )
        }
    }

    /** throwable mapper */
    private suspend fun toUiStateWith(password: Password?, throwable: Throwable): ResetPasswordUiState.Error {
        // This is the last fallback: when mapping the throwable itself fails, Error.Unknown is
        // returned and nothing is rethrown.
        return try {
            throwableAndPasswordToResetPasswordUiStateMapper.map(
                input = ResetPasswordErrorMapper.ThrowableAndPassword(throwable, password)
            )
        } catch (cause: Throwable) {
            Logger2.e(cause, "Cannot map from $throwable to ${ResetPasswordUiState::class.simpleName}")
            ResetPasswordUiState.Error.Unknown
        }
    }

    /**
     * Sets the confirmed password with the mail's token (the sheet's button): only a state holding
     * a password continues; Loading, then the operation's state, or on a failure the error with the
     * password kept. Used by SetNewPasswordClickListener and SetNewPasswordAction.
     */
    fun setNewPassword() {
        // A state that is not WithPassword, or one that holds a null password, makes this call a
        // no-op.
        val password = (uiState as? ResetPasswordUiState.WithPassword)?.password ?: return
        // Loading is set before the coroutine starts, so the collector disables the button and
        // input at once.
        uiStateFlow.value = ResetPasswordUiState.Loading(password)
        viewModelScope.launch {
            // Mapping failures are already handled inside toUiStateWith, so this catch covers the
            // use case throwing. onFailure only logs, and getOrElse maps the failure to an error
            // state that keeps the password.
            uiStateFlow.value = runCatching { toUiStateWith(setNewPasswordUseCase.execute(NewPasswordAndToken(password, token)), password) }
                .onFailure { Logger2.e(it, "Could not set new password") }
                .getOrElse { toUiStateWith(password = password, throwable = it) }
        }
    }

    fun onPasswordChange(newPassword: String, passwordConfirmation: String?) {
        // Each change launches its own coroutine in viewModelScope, so a pending reduction is
        // cancelled when the view model is cleared.
        viewModelScope.launch {
            reduce(newPassword, passwordConfirmation)
        }
    }

    /**
     * newPassword may be null here, because the confirmation watcher passes null outside Edit and
     * WithPassword states.
     */
    fun onPasswordConfirmationChange(newPassword: String?, passwordConfirmation: String) {
        viewModelScope.launch {
            reduce(newPassword, passwordConfirmation)
        }
    }

    /**
     * Reduces the current state with the entered passwords; a reducer failure is logged and shown as
     * an error state without a password (as the left-out PasswordChangeReduction and
     * PasswordConfirmationChangeReduction do).
     */
    private suspend fun reduce(newPassword: String?, passwordConfirmation: String?) {
        // The reducer gets the state current at call time and both entered texts, and either text
        // may be null.
        uiStateFlow.value = runCatching {
            resetPasswordUiStateNewPasswordAndConfirmationPasswordToResetPasswordUiStateReducer.reduce(
                uiState,
                ResetPasswordReducer.NewAndConfirmationPassword(newPassword, passwordConfirmation)
            )
        }.onFailure { Logger2.e(it, "Cannot reduce ${uiState::class.simpleName} with password and confirmation") }
            .getOrElse { toUiStateWith(password = null, throwable = it) }
    }
}
