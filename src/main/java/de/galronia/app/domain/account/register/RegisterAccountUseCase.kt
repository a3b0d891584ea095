/*
 * Creates an account through the account service and rethrows any failure to the caller after
 * reporting it to the tracking repository. A failure passes through a Result so that tracking runs
 * between the failed call and the rethrow. At each step a CancellationException is checked against
 * the current coroutine, so a cancelled caller is rethrown at once and is not tracked.
 */
package de.galronia.app.domain.account.register

import app.account.AccountService
import de.galronia.app.domain.account.model.Account
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext
import tracking.TrackingRepository

class RegisterAccountUseCase(
    private val accountRepository: AccountService,
    private val trackingRepository: TrackingRepository,
) {

    suspend fun execute(account: Account) {
        val result = try {
            accountRepository.createAccount(account)
            Result.success(Unit)
        } catch (error: Throwable) {
            // A cancelled caller is rethrown here; any other error becomes a failed result
            if (error is CancellationException) coroutineContext.ensureActive()
            Result.failure(error)
        }
        // Only a failed creation is reported, and the same cancellation check runs again first.
        result.exceptionOrNull()?.let { error ->
            if (error is CancellationException) coroutineContext.ensureActive()
            trackCreateAccountHttpError(error)
        }
        // getOrThrow rethrows the original creation error after tracking has finished; on success
        // it returns Unit.
        result.onFailure { error ->
            if (error is CancellationException) coroutineContext.ensureActive()
        }.getOrThrow()
    }

    /**
     * Tracking runs on the IO dispatcher, and its own errors are caught into a Result that is
     * discarded, so a tracking failure never replaces the account error.
     */
    private suspend fun trackCreateAccountHttpError(error: Throwable) {
        withContext(Dispatchers.IO) {
            try {
                trackingRepository.onCreateAccountError(error)
                Result.success(Unit)
            } catch (trackingError: Throwable) {
                if (trackingError is CancellationException) coroutineContext.ensureActive()
                Result.failure(trackingError)
            }
        }
    }
}
