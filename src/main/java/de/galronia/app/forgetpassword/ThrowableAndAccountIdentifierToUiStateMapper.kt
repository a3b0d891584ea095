/*
 * Maps a failure, together with the identifier being checked, to an error UiState; the given
 * dispatcher is handed to BaseMapper.
 */
package de.galronia.app.forgetpassword

import com.ixbefen.domain.mapper.BaseMapper

import de.galronia.app.domain.account.model.AccountIdentifier
import de.galronia.app.domain.error.Error

import kotlinx.coroutines.CoroutineDispatcher

class ThrowableAndAccountIdentifierToUiStateMapper(
    dispatcher: CoroutineDispatcher,
) : BaseMapper<ThrowableAndAccountIdentifierToUiStateMapper.ThrowableAndAccountIdentifier, UiState>(
    dispatcher,
) {
    override suspend fun mapItem(item: ThrowableAndAccountIdentifier): UiState {
        val accountIdentifier = item.accountIdentifier
        // Only Error.Connection gets its own state, and any other throwable becomes Unknown. The
        // identifier is passed through unchanged and may be null.
        return when (item.throwable) {
            is Error.Connection -> UiState.AccountIdentifierValidation.Error.Connection(accountIdentifier)
            else -> UiState.AccountIdentifierValidation.Error.Unknown(
                accountIdentifier,
            )
        }
    }

    /**
     * Pairs both inputs because the mapper takes a single item.
     */
    data class ThrowableAndAccountIdentifier(val throwable: Throwable, val accountIdentifier: AccountIdentifier?)
}
