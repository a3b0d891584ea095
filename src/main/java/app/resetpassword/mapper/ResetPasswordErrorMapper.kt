/*
 * Turns a thrown error plus the entered password into a reset-password error state for the UI,
 * running on the given dispatcher. Connection errors and non-compliant-password errors carry the
 * password along. The other known password errors drop it, and any unrecognized throwable becomes
 * Unknown.
 */
package app.resetpassword.mapper

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.account.model.Password
import de.galronia.app.domain.error.Error
import de.galronia.app.domain.error.PasswordError
import de.galronia.app.resetpassword.model.ResetPasswordUiState

class ResetPasswordErrorMapper(
    defaultDispatcher: DefaultDispatcher
): BaseMapper<ResetPasswordErrorMapper.ThrowableAndPassword, ResetPasswordUiState.Error>(defaultDispatcher) {
    /**
     * Types are checked in order, so a throwable that matches several branches takes the first
     * one.
     */
    override suspend fun mapItem(item: ThrowableAndPassword): ResetPasswordUiState.Error = when (item.throwable) {
        is Error.Connection -> ResetPasswordUiState.Error.Connection(item.password)
        is PasswordError.PasswordNotAllowed -> ResetPasswordUiState.Error.PasswordNotAllowed
        is PasswordError.TokenExpired -> ResetPasswordUiState.Error.TokenExpired
        is PasswordError.TokenInvalid -> ResetPasswordUiState.Error.TokenInvalid
        is PasswordError.PasswordNotCompliant -> ResetPasswordUiState.Error.PasswordNotCompliant(item.password)
        else -> ResetPasswordUiState.Error.Unknown
    }

    /**
     * Bundles the failure with the password, which may be null, as the mapper's single input.
     */
    data class ThrowableAndPassword(
        val throwable: Throwable,
        val password: Password?
    )
}
