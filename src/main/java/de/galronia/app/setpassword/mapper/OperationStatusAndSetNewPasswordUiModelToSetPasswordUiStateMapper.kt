/*
 * Turns the state of a password-setting operation, together with the current form values, into one
 * screen state. mapItem switches on the operation result: loading and success map to the fixed
 * objects, while an error goes with the form model to the injected error mapper through
 * toErrorUiStateWith. If that mapper throws, the failure is logged and an Unknown error is
 * returned instead, carrying the same form model so the entered input survives.
 */
package de.galronia.app.setpassword.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.setpassword.model.SetNewPasswordUiModel
import de.galronia.app.setpassword.model.SetNewPasswordUiState
import kotlinx.coroutines.CoroutineDispatcher
import app.operation.OperationResult
import app.setpassword.mapper.SetNewPasswordErrorMapper
import timber.log.Timber

class OperationStatusAndSetNewPasswordUiModelToSetPasswordUiStateMapper(
    private val throwableAndSetNewPasswordUiModelToSetNewPasswordErrorUiStateMapper: SetNewPasswordErrorMapper,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<OperationStatusAndSetNewPasswordUiModelToSetPasswordUiStateMapper.OperationStatusAndSetNewPasswordUiModel, SetNewPasswordUiState>(
    defaultDispatcher
) {

    /**
     * Pairs the outcome with the form model so both fit BaseMapper's single input type.
     */
    data class OperationStatusAndSetNewPasswordUiModel(
        val operationStatus: OperationResult<Unit>,
        val setNewPasswordUiModel: SetNewPasswordUiModel
    )

    override suspend fun mapItem(input: OperationStatusAndSetNewPasswordUiModel): SetNewPasswordUiState {
        return when (val operationStatus = input.operationStatus) {
            is OperationResult.Loading -> SetNewPasswordUiState.Loading
            is OperationResult.Success -> SetNewPasswordUiState.Complete
            is OperationResult.Error -> {
                // The form model is passed on so the error state keeps the user's input.
                operationStatus.error.toErrorUiStateWith(setNewPasswordUiModel = input.setNewPasswordUiModel)
            }
        }
    }

    private suspend fun Throwable.toErrorUiStateWith(
        setNewPasswordUiModel: SetNewPasswordUiModel
    ): SetNewPasswordUiState.Error {
        // runCatching catches anything the error mapper throws. onFailure logs it, and getOrNull
        // turns the failure into null, so the elvis operator falls back to Unknown.
        return runCatching {
            throwableAndSetNewPasswordUiModelToSetNewPasswordErrorUiStateMapper.map(
                SetNewPasswordErrorMapper.ThrowableAndSetNewPasswordUiModel(this, setNewPasswordUiModel)
            )
        }
            .onFailure { error -> Timber.e(error, "Could not convert $this to ${SetNewPasswordUiState::class.simpleName}") }
            .getOrNull() ?: SetNewPasswordUiState.Error.WithStringAndDrawableResource.Unknown(setNewPasswordUiModel)
    }
}
