package de.galronia.app.setpassword

import androidx.lifecycle.ViewModel
import de.galronia.app.domain.account.model.NewPasswordAndToken
import de.galronia.app.domain.account.model.Password
import de.galronia.app.domain.account.usecase.SetNewPasswordUseCase
import de.galronia.app.domain.tracking.account.usecase.TrackSuccessfullyCreatedAccountUseCase
import de.galronia.app.setpassword.mapper.SetPasswordUiStateMapper
import de.galronia.app.setpassword.model.SetNewPasswordUiModel
import de.galronia.app.setpassword.model.SetNewPasswordUiState
import kotlinx.coroutines.flow.MutableStateFlow
import logging.Logger
import app.setpassword.mapper.SetNewPasswordErrorMapper
import app.setpassword.mapper.SetNewPasswordMapper
import app.operation.OperationResult

internal class SetNewPasswordViewModel(
    private val token: String,
    private val setNewPasswordUseCase: SetNewPasswordUseCase,
    private val setNewPasswordUiStateWithSetNewPasswordUiModelAndPasswordToSetNewPasswordEditUiStateMapper: SetNewPasswordMapper,
    private val operationStatusAndSetNewPasswordUiModelToSetPasswordUiStateMapper: SetPasswordUiStateMapper,
    private val throwableAndSetNewPasswordUiModelToSetNewPasswordErrorUiStateMapper: SetNewPasswordErrorMapper,
    private val trackSuccessfullyCreatedAccountUseCase: TrackSuccessfullyCreatedAccountUseCase
): ViewModel() {

    val state = MutableStateFlow<SetNewPasswordUiState>(SetNewPasswordUiState.Edit(0))

    /**
     * Returns null instead of throwing. A null newPassword, or any exception from Password or
     * NewPasswordAndToken, is caught, logged and turns into null.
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
                newPassword = it.value,
                token = token
            )
        }.onFailure {
            Logger.log(it, "Cannot create ${NewPasswordAndToken::class.simpleName} from $this")
        }.getOrNull()
    }

    private suspend fun SetNewPasswordUiState.WithSetNewPasswordUiModel.toStateWith(
        password: String
    ): SetNewPasswordUiState = runCatching {
        setNewPasswordUiStateWithSetNewPasswordUiModelAndPasswordToSetNewPasswordEditUiStateMapper.map(
            input = SetNewPasswordMapper.Input(this, password)
        )
    }.onFailure {
        Logger.e(it, "Failed to map $this with password to ${SetNewPasswordUiState.Edit::class.simpleName}")
    }.getOrElse {
        // A failure in the edit mapper is passed on to Throwable.toStateWith, which turns it into
        // an error state for the same model. So this function returns a state and never rethrows.
        it.toStateWith(setNewPasswordUiModel)
    }

    private suspend fun OperationResult.toUiState(model: SetNewPasswordUiModel): SetNewPasswordUiState =
        runCatching {
            operationStatusAndSetNewPasswordUiModelToSetPasswordUiStateMapper.map(
                input = SetPasswordUiStateMapper.OperationStatusAndSetNewPasswordUiModel(
                    operationResult = this,
                    setNewPasswordUiModel = model
                )
            )
        }.onFailure {
            Logger.e(it, "Failed to map $this to ${SetNewPasswordUiState::class.simpleName}")
        }.getOrElse {
            // This is the same fallback as for edit mapping. An exception from the status mapper
            // becomes an error state built from the same model.
            it.toStateWith(model)
        }

    // Falls back to a generic error state if the error itself cannot be mapped.
    suspend fun Throwable.toStateWith(
        model: SetNewPasswordUiModel
    ) = runCatching {
        throwableAndSetNewPasswordUiModelToSetNewPasswordErrorUiStateMapper.map(
            input = SetNewPasswordErrorMapper.ErrorInput(
                error = this,
                setNewPasswordUiModel = model
            )
        )
    }.onFailure {
        // This runs only when the error mapper itself throws. The Unknown state is then returned,
        // so every failure path still ends in a state.
        Logger.e(it, "Could not set new password.")
    }.getOrDefault(
        defaultValue = SetNewPasswordUiState.Error.WithStringAndDrawableResource.Unknown(model)
    )

}
