/*
 * Turns an operation result, paired with the password being submitted, into the state of the
 * reset-password screen. Loading keeps the password. Success becomes Complete. An error is passed
 * to ResetPasswordErrorMapper together with the password. That call runs inside runCatching, so a
 * mapper that throws produces a logged Unknown error instead of letting the exception escape from
 * mapItem.
 */
package de.galronia.app.resetpassword.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.account.model.Password
import de.galronia.app.resetpassword.model.ResetPasswordUiState
import app.mapper3.DefaultDispatcher
import logging.Logger2
import app.operation.OperationResult
import app.resetpassword.mapper.ResetPasswordErrorMapper

class OperationStatusAndPasswordToResetPasswordUiStateMapper(
    private val throwableAndPasswordToResetPasswordUiStateMapper: ResetPasswordErrorMapper,
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<
        OperationStatusAndPasswordToResetPasswordUiStateMapper.OperationStatusAndValidPassword,
        ResetPasswordUiState>(
    defaultDispatcher
) {

    /**
     * Loading keeps the password so the screen can still show what was submitted, while Complete
     * carries no data, so the Success branch drops it.
     */
    override suspend fun mapItem(input: OperationStatusAndValidPassword): ResetPasswordUiState {
        val password = input.password
        return when (val operationStatus = input.operationStatus) {
            is OperationResult.Loading -> ResetPasswordUiState.Loading(password = password)
            is OperationResult.Success -> ResetPasswordUiState.Complete
            is OperationResult.Error -> toErrorUiState(
                password = password,
                throwable = operationStatus.error
            )
        }
    }

    // Any failure while mapping the error falls back to an unknown error.
    private suspend fun toErrorUiState(password: Password, throwable: Throwable): ResetPasswordUiState {
        return runCatching {
            throwableAndPasswordToResetPasswordUiStateMapper.map(
                ResetPasswordErrorMapper.ThrowableAndPassword(
                    password = password,
                    throwable = throwable
                )
            )
        }.getOrElse { e ->
            Logger2.e(e, "Could not convert $throwable to ${ResetPasswordUiState::class.simpleName}")
            ResetPasswordUiState.Error.Unknown
        }
    }

    /**
     * The internal constructor plus ConsistentCopyVisibility makes the generated copy internal as
     * well, so instances can only be created inside this module.
     */
    @ConsistentCopyVisibility
    data class OperationStatusAndValidPassword internal constructor(
        val operationStatus: OperationResult<Unit>,
        val password: Password
    )
}
