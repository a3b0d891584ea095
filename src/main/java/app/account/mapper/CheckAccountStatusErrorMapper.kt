/*
 * Converts a failed account status check into a UI error state. The account identifier and the
 * isFromAccount flag are carried over unchanged, so the screen keeps both alongside the error
 * kind.
 */
package app.account.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.account.model.CheckAccountStatusUiState
import de.galronia.app.domain.account.model.AccountIdentifier
import de.galronia.app.domain.error.Error as HseError
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class CheckAccountStatusErrorMapper @Inject constructor(
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<
    CheckAccountStatusErrorMapper.IsFromAccountAndAccountIdentifierAndThrowable,
    CheckAccountStatusUiState.Error
    >(defaultDispatcher) {

    // Bundles the three inputs mapItem needs into one value, because the mapper takes a single
    // item.
    data class IsFromAccountAndAccountIdentifierAndThrowable(
        val isFromAccount: Boolean,
        val accountIdentifier: AccountIdentifier,
        val throwable: Throwable
    )

    // Only a connection error becomes Error.Connection; any other throwable falls through to
    // Error.Unknown.
    override suspend fun mapItem(item: IsFromAccountAndAccountIdentifierAndThrowable): CheckAccountStatusUiState.Error = when (item.throwable) {
        is HseError.Connection -> CheckAccountStatusUiState.Error.Connection(item.accountIdentifier, item.isFromAccount)
        else -> CheckAccountStatusUiState.Error.Unknown(item.accountIdentifier, item.isFromAccount)
    }
}
