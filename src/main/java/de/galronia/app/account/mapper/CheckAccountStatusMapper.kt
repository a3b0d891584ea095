/*
 * Decides where the account check flow goes next, based on the account status that was looked up.
 * mapItem first converts the account identifier into navigation arguments through the injected
 * AccountIdentifierMapper. It then picks one navigation target or an error state for each status.
 * If the conversion fails, the error is logged and rethrown and no state is produced, even for a
 * status whose branch never uses the arguments.
 */
package de.galronia.app.account.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.account.model.CheckAccountStatusUiState
import de.galronia.app.domain.account.model.AccountIdentifier
import de.galronia.app.domain.account.model.AccountStatus
import de.galronia.app.model.CustomerIdentifierNavArgs
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import logging.Logger
import app.account.mapper.AccountIdentifierMapper
import kotlin.coroutines.cancellation.CancellationException

/**
 * Maps [IsFromAccountAndAccountIdentifierAndAccountStatus] to [CheckAccountStatusUiState].
 */
class CheckAccountStatusMapper(
    private val accountIdentifierToCustomerIdentifierNavArgsMapper: AccountIdentifierMapper,
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<CheckAccountStatusMapper.IsFromAccountAndAccountIdentifierAndAccountStatus, CheckAccountStatusUiState>(
    defaultDispatcher
) {

    data class IsFromAccountAndAccountIdentifierAndAccountStatus(
        val isFromAccount: Boolean,
        val accountIdentifier: AccountIdentifier,
        val accountStatus: AccountStatus
    )

    override suspend fun mapItem(input: IsFromAccountAndAccountIdentifierAndAccountStatus): CheckAccountStatusUiState {
        /**
         * Converted before the status is inspected, so every branch, including the error branch,
         * depends on this call succeeding.
         */
        val customerIdentifierNavArgs = input.accountIdentifier.toNavigationArgsOrThrow()
        val isFromAccount = input.isFromAccount
        /**
         * The when expression has no else branch, so the compiler requires a branch here for every
         * AccountStatus value.
         */
        return when (input.accountStatus) {
            AccountStatus.CustomerNeedsToVerifyAccess -> CheckAccountStatusUiState.Navigation.ToAccountWithoutConfirmation(
                customerIdentifierNavArgs
            )
            AccountStatus.CustomerNeedsToRegisterEmail -> CheckAccountStatusUiState.Navigation.ToRegistration(
                customerIdentifierNavArgs
            )
            // A missing account gets the raw identifier rather than navigation arguments, together
            // with the origin flag.
            AccountStatus.AccountDoesNotExists -> CheckAccountStatusUiState.Error.CustomerNumberNonExistent(
                input.accountIdentifier, isFromAccount
            )
            AccountStatus.RegisteredWithEmailAndPassword -> CheckAccountStatusUiState.Navigation.ToLogin(
                isFromAccount, customerIdentifierNavArgs
            )
        }
    }

    /**
     * Member extension that can only be called inside this mapper's scope. Any failure other than
     * the coroutine's own cancellation is logged with the identifier's string form and then
     * rethrown.
     */
    suspend fun AccountIdentifier.toNavigationArgsOrThrow(): CustomerIdentifierNavArgs {
        return try {
            accountIdentifierToCustomerIdentifierNavArgsMapper.map(this)
        } catch (t: Throwable) {
            // A cancelled coroutine rethrows its own cancellation here without logging
            if (t is CancellationException) {
                currentCoroutineContext().ensureActive()
            }
            Logger.ErrorLogger.e(t, "Could not map $this to CustomerIdentifierNavArgs.")
            throw t
        }
    }

}
