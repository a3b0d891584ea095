/*
 * Runs the password change screen: each edit in the three-field form is passed, with the other two
 * values, to a reducer that computes the next UI state, and submitting sends the current and new
 * password to a use case, publishing Loading and then Success or a mapped error. Every state
 * change is written to one MutableStateFlow, which is exposed read-only as uiState, from
 * coroutines in viewModelScope. Failures in reducing, changing, error mapping or tracking are
 * caught and logged, and failures in reducing, changing or error mapping end in an error state.
 * resetForm is the way back to empty inputs and Initial.
 */
package de.galronia.app.personaldata.changepassword

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.passwordchange.PasswordChangeReducer
import changepassword.ChangePasswordErrorMapper
import de.galronia.app.domain.account.model.Password
import de.galronia.app.domain.tracking.personaldata.TrackChangeUserPasswordUseCase
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.domain.user.model.CurrentAndNewPassword
import de.galronia.app.domain.user.usecase.ChangeUserPasswordUseCase
import de.galronia.app.tracking.screen.ScreenTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import logging.Logger

class ChangeUserPasswordViewModel(
    private val changeUserPasswordUseCase: ChangeUserPasswordUseCase,
    private val changeUserPasswordUiStateAndCurrentNewPasswordAndConfirmationPasswordToChangeUserPasswordUiStateReducer: PasswordChangeReducer,
    private val throwableAndCurrentAndNewPasswordToChangeUserPasswordErrorUiStateMapper: ChangePasswordErrorMapper,
    override val trackScreenUseCase: TrackScreenUseCase,
    private val trackChangeUserPasswordUseCase: TrackChangeUserPasswordUseCase
) : ViewModel(), ScreenTracker {

    /**
     * Supplied for ScreenTracker, so work launched through it is cancelled when this view model is
     * cleared.
     */
    override val coroutineScope: CoroutineScope = viewModelScope

    override val screen: Screen
        get() = Screen.ChangePassword

    /**
     * Bound to reduceUserInput, so every field edit triggers a new reduce of the UI state.
     */
    val formData: FormData = FormData(onInputChange = ::reduceUserInput)

    private val mutableUiState: MutableStateFlow<ChangePasswordUiState> = MutableStateFlow(ChangePasswordUiState.Initial)
    val uiState: StateFlow<ChangePasswordUiState> = mutableUiState.asStateFlow()

    /**
     * Does nothing unless both the current and the new password are non-null; the confirmation
     * field is not read here.
     */
    fun changeUserPassword() {
        val currentPassword = formData.currentPassword.value
        if (currentPassword != null) {
            val newPassword = formData.newPassword.value
            if (newPassword != null) {
                val password = Password(newPassword)
                viewModelScope.launch {
                    // Loading is published inside the coroutine before the suspending call, so the
                    // UI shows progress while the change runs.
                    mutableUiState.value = ChangePasswordUiState.Loading
                    // trackChangeUserPassword suspends inside onSuccess, so Success is published
                    // only after tracking finishes. On failure the throwable is logged and turned
                    // into an error state that carries the entered passwords.
                    mutableUiState.value = runCatching {
                        changeUserPasswordUseCase.execute(currentAndNewPassword = CurrentAndNewPassword(
                            currentPassword = currentPassword,
                            newPassword = password
                        ))
                    }.mapCatching {
                        ChangePasswordUiState.Success
                    }.onSuccess {
                        trackChangeUserPassword()
                    }.onFailure { throwable ->
                        Logger.e(throwable, "Could not change user password.")
                    }.getOrElse { throwable ->
                        toErrorState(
                            throwable = throwable,
                            currentPassword = currentPassword,
                            newPassword = password
                        )
                    }
                }
            }
        }
    }

    /**
     * Back to the empty form and the initial state when the screen is left (after a change, too):
     * the view model lives as long as the personal data screen, so the next visit starts a new change.
     */
    fun resetForm() {
        formData.clear()
        mutableUiState.value = ChangePasswordUiState.Initial
    }

    /**
     * Each edit launches its own coroutine. reduceCatching reads uiState.value when that coroutine
     * runs, not when the edit happened. A failed reduce maps to an error state with both passwords
     * null.
     */
    private fun reduceUserInput(currentPassword: String?, newPassword: String?, confirmPassword: String?) {
        viewModelScope.launch {
            mutableUiState.value = reduceCatching { currentUiState ->
                changeUserPasswordUiStateAndCurrentNewPasswordAndConfirmationPasswordToChangeUserPasswordUiStateReducer.reduce(
                    currentUiState,
                    PasswordChangeReducer.CurrentAndNewPasswordAndConfirmationPassword(
                        currentPassword = currentPassword,
                        newPassword = newPassword,
                        confirmationPassword = confirmPassword
                    )
                )
            }.getOrElse { throwable ->
                toErrorState(throwable = throwable, currentPassword = null, newPassword = null)
            }
        }
    }

    /**
     * Passes the currently published state to the block and logs that state when the block throws,
     * so the caller only decides the fallback.
     */
    private inline fun reduceCatching(block: (ChangePasswordUiState) -> ChangePasswordUiState): Result<ChangePasswordUiState> {
        return runCatching {
            block(uiState.value)
        }.onFailure { throwable ->
            Logger.e(throwable, "There was an error reducing to uiState: ${uiState.value}.")
        }
    }

    // Falls back to an unknown error holding the entered passwords when the mapping fails.
    private suspend fun toErrorState(throwable: Throwable, currentPassword: String?, newPassword: Password?): ChangePasswordUiState.Error {
        // If the mapper itself throws, the result is Error.Unknown with the same arguments. From
        // reduceUserInput that is Unknown(null, null).
        return runCatching {
            throwableAndCurrentAndNewPasswordToChangeUserPasswordErrorUiStateMapper.map(
                ChangePasswordErrorMapper.ValidCurrentAndNewPasswordAndThrowable(currentPassword, newPassword, throwable)
            )
        }.onFailure { throwable ->
            Logger.e(throwable, "There was an error in changing user email with current password and new password.")
        }.getOrElse { ChangePasswordUiState.Error.Unknown(currentPassword, newPassword) }
    }

    /**
     * A tracking failure is logged at debug level and swallowed, so it never turns a successful
     * change into an error.
     */
    private suspend fun trackChangeUserPassword() {
        runCatching {
            trackChangeUserPasswordUseCase.execute()
        }.onFailure {
            Logger.d("Could not track change user email")
        }
    }

    // Holds the entered passwords and reports every change together with the other current values.
    data class FormData(private val onInputChange: (String?, String?, String?) -> Unit) {
        /**
         * Each field starts as null, which changeUserPassword treats as not entered. Only the
         * read-only State views are exposed.
         */
        private val currentPasswordState: MutableState<String?> = mutableStateOf(null)
        val currentPassword: State<String?> = currentPasswordState

        private val newPasswordState: MutableState<String?> = mutableStateOf(null)
        val newPassword: State<String?> = newPasswordState

        private val confirmPasswordState: MutableState<String?> = mutableStateOf(null)
        val confirmPassword: State<String?> = confirmPasswordState

        /**
         * Stores the value first, then reports it with the other two current values. For example,
         * with current "x" and confirm still null, typing "a" into the new password calls
         * onInputChange("x", "a", null).
         */
        val currentPasswordChanged: (String) -> Unit = { value ->
            currentPasswordState.value = value
            onInputChange(value, newPassword.value, confirmPassword.value)
        }

        val newPasswordChanged: (String) -> Unit = { value ->
            newPasswordState.value = value
            onInputChange(currentPassword.value, value, confirmPassword.value)
        }

        val confirmPasswordChanged: (String) -> Unit = { value ->
            confirmPasswordState.value = value
            onInputChange(currentPassword.value, newPassword.value, value)
        }

        /**
         * Does not call onInputChange, so no reduce runs; resetForm sets the UI state itself.
         */
        fun clear() {
            currentPasswordState.value = null
            newPasswordState.value = null
            confirmPasswordState.value = null
        }

    }
}
