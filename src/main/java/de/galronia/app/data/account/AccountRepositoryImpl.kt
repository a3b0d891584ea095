/*
 * Implements AccountService over a remote AccountApi, mapping responses to and requests from
 * domain models. Both methods wrap their work in runCatching. They log any failure except
 * cancellation of the calling coroutine and resolve the Result through getOrThrowErrorPcg with the
 * shared ThrowableToErrorMapper.
 */
package de.galronia.app.data.account

import account.AccountStatusMapper
import account.CreateAccountRequestMapper
import app.account.api.AccountApi
import de.galronia.app.data.utils.getOrThrowErrorPcg
import de.galronia.app.domain.account.model.Account
import de.galronia.app.domain.account.model.AccountStatus
import app.error.mapper2.ThrowableToErrorMapper
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import logging.Logger2
import app.util.collections.throwIfNotSuccessful
import app.account.AccountService

class AccountRepositoryImpl(
    private val accountServiceCreator: () -> AccountApi,
    private val checkAccountStatusResponseToAccountStatusMapper: AccountStatusMapper,
    private val accountToCreateAccountRequestBodyMapper: CreateAccountRequestMapper,
    private val throwableToErrorMapper: ThrowableToErrorMapper
) : AccountService {
    override suspend fun checkAccountStatus(identifier: String): AccountStatus {
        // accountServiceCreator is invoked on every call, so each request uses whatever AccountApi
        // the factory returns at that moment.
        return accountServiceCreator().runCatching {
            checkUsername(identifier)
        }.mapCatching {
            checkAccountStatusResponseToAccountStatusMapper.map(it)
        }.onFailure {
            // ensureActive rethrows when this coroutine itself was cancelled, so a real
            // cancellation skips logging; any other CancellationException is logged like an
            // ordinary error.
            if (it is CancellationException) coroutineContext.ensureActive()
            Logger2.e(it, "Could not check account status for identifier: $identifier")
        }.getOrThrowErrorPcg(throwableToErrorMapper)
    }

    override suspend fun createAccount(account: Account) {
        // Mapping the account, sending the request and throwIfNotSuccessful all run inside
        // runCatching, so an exception from any of them takes the same failure path.
        runCatching {
            accountToCreateAccountRequestBodyMapper.map(account)
                .let { accountServiceCreator().createLightAccount(it) }
                .throwIfNotSuccessful()
        }.onFailure { error ->
            if (error is CancellationException) coroutineContext.ensureActive()
            Logger2.e(error, "Could not create account: $account")
        }.getOrThrowErrorPcg(throwableToErrorMapper)
    }
}
