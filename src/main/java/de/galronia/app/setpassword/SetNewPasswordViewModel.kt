package de.galronia.app.setpassword

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.galronia.app.domain.account.usecase.SetNewPasswordUseCase
import de.galronia.app.domain.tracking.account.usecase.TrackSuccessfullyCreatedAccountUseCase
import de.galronia.app.setpassword.model.SetNewPasswordUiState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger

class SetNewPasswordViewModel(
    private val setNewPasswordUseCase: SetNewPasswordUseCase,
    private val trackSuccessfullyCreatedAccountUseCase: TrackSuccessfullyCreatedAccountUseCase,
) :
    ViewModel() {

    /**
     * Starts as Loading, so edits and submits are ignored until a state carrying a model arrives.
     */
    val state = MutableStateFlow<SetNewPasswordUiState>(SetNewPasswordUiState.Loading)

    fun onPasswordEdit(newPassword: String) {
        viewModelScope.launch {
            val model = state.value as? SetNewPasswordUiState.WithSetNewPasswordUiModel ?: return@launch

            // A null result from toStateWith leaves the current state unchanged.
            toStateWith(model, newPassword)?.also { state.value = it }
        }
    }

    fun setNewPassword() {
        viewModelScope.launch {
            val model = (state.value as? SetNewPasswordUiState.WithSetNewPasswordUiModel)?.setNewPasswordUiModel
                ?: return@launch
            // Switching to Loading drops the model from state, so a second submit before this one
            // finishes returns early.
            state.value = SetNewPasswordUiState.Loading

            // Any exception, including the missing password or token, ends in onFailure rather
            // than escaping the coroutine.
            val result = runCatching {
                val newPasswordAndToken = model.toNewPasswordAndToken()
                    ?: throw IllegalArgumentException(" New password and token cannot be null.")

                val setPasswordOperationResult = setNewPasswordUseCase.execute(newPasswordAndToken)
                setPasswordOperationResult.toUiState(model)
            }
            result
                .onSuccess {
                    state.value = it
                    // Tracking runs as a separate coroutine on IO after the success state is
                    // published. A tracking failure is only logged and never changes the UI state.
                    viewModelScope.launch(Dispatchers.IO) {
                        // Cancellation is rethrown if this coroutine is no longer active.
                        val trackingResult = try {
                            trackSuccessfullyCreatedAccountUseCase.execute()
                            Result.success(Unit)
                        } catch (e: Throwable) {
                            // If the coroutine is still active, a CancellationException is logged
                            // like any other failure.
                            if (e is CancellationException) coroutineContext.ensureActive()
                            Result.failure(e)
                        }
                        trackingResult.onFailure {
                            if (it is CancellationException) coroutineContext.ensureActive()
                            Logger.e(it, "Could not track successfully created account")
                        }
                    }
                }
                .onFailure {
                    Logger.e(it, "Failed to set new password")
                    // Built from the model captured before Loading, so the entered password
                    // survives the failure.
                    state.value = it.toStateWith(model)
                }
        }
    }
}
