/*
 * Holds the set-new-password screen state in a StateFlow and turns password edits and submits into
 * new states through injected mappers. Edits and submits act only while the current state carries
 * a SetNewPasswordUiModel. A submit switches to Loading, builds a NewPasswordAndToken from the
 * model and the constructor token, runs the use case and maps its OperationResult to a state. Any
 * failure on that path goes through the throwable mapper, which falls back to an Unknown error. A
 * result that is not an error also starts account-creation tracking on the IO dispatcher, and a
 * tracking failure is only logged.
 */
package de.galronia.app.setpassword

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.operation.OperationResult
import app.setpassword.mapper.SetNewPasswordErrorMapper
import app.setpassword.mapper.SetNewPasswordMapper
import de.galronia.app.domain.account.model.NewPasswordAndToken
import de.galronia.app.domain.account.model.Password
import de.galronia.app.domain.account.usecase.SetNewPasswordUseCase
import de.galronia.app.domain.tracking.account.usecase.TrackSuccessfullyCreatedAccountUseCase
import de.galronia.app.setpassword.mapper.OperationStatusAndSetNewPasswordUiModelToSetPasswordUiStateMapper
import de.galronia.app.setpassword.model.SetNewPasswordUiModel
import de.galronia.app.setpassword.model.SetNewPasswordUiState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger

class SetNewPasswordViewModel(
    private val token: String,
    private val setNewPasswordUseCase: SetNewPasswordUseCase,
    private val setNewPasswordUiStateWithSetNewPasswordUiModelAndPasswordToSetNewPasswordEditUiStateMapper: SetNewPasswordMapper,
    private val operationStatusAndSetNewPasswordUiModelToSetPasswordUiStateMapper: OperationStatusAndSetNewPasswordUiModelToSetPasswordUiStateMapper,
    private val throwableAndSetNewPasswordUiModelToSetNewPasswordErrorUiStateMapper: SetNewPasswordErrorMapper,
    private val trackSuccessfullyCreatedAccountUseCase: TrackSuccessfullyCreatedAccountUseCase,
) :
    ViewModel() {

    /**
     * Starts as an empty form; edits and submits are ignored while a state without a model
     * (Loading, Complete) is shown.
     */
    val state = MutableStateFlow<SetNewPasswordUiState>(SetNewPasswordUiState.Edit())

    fun onPasswordEdit(newPassword: String) {
        viewModelScope.launch {
            // The safe cast yields null for states without a model, so the edit is dropped.
            val model = state.value as? SetNewPasswordUiState.WithSetNewPasswordUiModel ?: return@launch

            // toStateWith always returns a non-null state because it maps its own failures, so
            // this assignment always happens.
            model.toStateWith(newPassword)?.also { state.value = it }
        }
    }

    fun setNewPassword() {
        viewModelScope.launch {
            // The model is captured before the switch to Loading so the failure paths below can
            // still map with the user's input.
            val model = (state.value as? SetNewPasswordUiState.WithSetNewPasswordUiModel)?.setNewPasswordUiModel
                ?: return@launch
            state.value = SetNewPasswordUiState.Loading

            // A missing or rejected password becomes an IllegalArgumentException here and reaches
            // onFailure with the use case's own errors.
            val result = runCatching {
                val newPasswordAndToken = model.toNewPasswordAndToken()
                    ?: throw IllegalArgumentException(" New password and token cannot be null.")

                val setPasswordOperationResult = setNewPasswordUseCase.execute(newPasswordAndToken)
                setPasswordOperationResult.toUiState(model)
            }
            result
                .onSuccess {
                    state.value = it
                    // Error results skip tracking. Any other mapped state, such as Complete,
                    // triggers it.
                    if (it is SetNewPasswordUiState.Error) return@onSuccess
                    // Tracking runs in its own coroutine, so the state update above is not delayed
                    // by it.
                    viewModelScope.launch(Dispatchers.IO) {
                        // Cancellation is rethrown if this coroutine is no longer active.
                        val trackingResult = try {
                            trackSuccessfullyCreatedAccountUseCase.execute()
                            Result.success(Unit)
                        } catch (e: Throwable) {
                            // ensureActive throws if this coroutine is cancelled, which propagates
                            // the cancellation. If the coroutine is still active, the exception is
                            // kept as an ordinary failure and logged below.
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
                    // The error state is built from the model captured before Loading, so the
                    // entered password is kept.
                    state.value = it.toStateWith(model)
                }
        }
    }

    /**
     * Each step's exception is captured by mapCatching: a null password fails requireNotNull, and
     * Password creation may throw. Any failure is logged and turned into null, which
     * setNewPassword turns into an IllegalArgumentException.
     */
    private fun SetNewPasswordUiModel.toNewPasswordAndToken(): NewPasswordAndToken? {
        return runCatching {
            requireNotNull(newPassword) {
                "New password cannot be null to create ${NewPasswordAndToken::class.simpleName}"
            }
        }.mapCatching {
            Password(it)
        }.mapCatching {
            NewPasswordAndToken(
                newPassword = it,
                userToken = token
            )
        }.onFailure {
            Logger.e(it, "Cannot create ${NewPasswordAndToken::class.simpleName} from $this")
        }.getOrNull()
    }

    private suspend fun SetNewPasswordUiState.WithSetNewPasswordUiModel.toStateWith(
        password: String
    ): SetNewPasswordUiState = runCatching {
        // If the edit mapper throws, the failure is logged and mapped to an error state with the
        // current model instead of escaping the coroutine.
        setNewPasswordUiStateWithSetNewPasswordUiModelAndPasswordToSetNewPasswordEditUiStateMapper.map(
            SetNewPasswordMapper.SetNewPasswordWithUiModelUiStateAndNewPassword(this, password)
        )
    }.onFailure {
        Logger.e(it, "Failed to map $this with password to ${SetNewPasswordUiState.Edit::class.simpleName}")
    }.getOrElse {
        it.toStateWith(setNewPasswordUiModel)
    }

    private suspend fun OperationResult<Unit>.toUiState(model: SetNewPasswordUiModel): SetNewPasswordUiState =
        runCatching {
            // A failure while mapping the use case result is handled like a failed request,
            // through the throwable mapper with the submitted model.
            operationStatusAndSetNewPasswordUiModelToSetPasswordUiStateMapper.map(
                OperationStatusAndSetNewPasswordUiModelToSetPasswordUiStateMapper.OperationStatusAndSetNewPasswordUiModel(
                    operationStatus = this,
                    setNewPasswordUiModel = model
                )
            )
        }.onFailure {
            Logger.e(it, "Failed to map $this to ${SetNewPasswordUiState::class.simpleName}")
        }.getOrElse {
            it.toStateWith(model)
        }

    // Falls back to a generic error state if the error itself cannot be mapped.
    private suspend fun Throwable.toStateWith(
        model: SetNewPasswordUiModel
    ): SetNewPasswordUiState = runCatching {
        // This is the last step of the fallback chain: if the error mapper itself throws,
        // Unknown(model) is used and no further mapping is attempted.
        throwableAndSetNewPasswordUiModelToSetNewPasswordErrorUiStateMapper.map(
            SetNewPasswordErrorMapper.ThrowableAndSetNewPasswordUiModel(
                throwable = this,
                setNewPasswordUiModel = model
            )
        )
    }.onFailure {
        Logger.e(it, "Could not set new password.")
    }.getOrDefault(
        defaultValue = SetNewPasswordUiState.Error.WithStringAndDrawableResource.Unknown(model)
    )
}
