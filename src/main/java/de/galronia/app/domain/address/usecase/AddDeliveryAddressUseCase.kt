/*
 * Adds a delivery address for the current session and returns the outcome as an OperationResult
 * instead of throwing. It takes an access token through AccessTokenProvider, calls the repository,
 * and maps the Result to Success or Error. Every failure becomes Error, except coroutine
 * cancellation: checkCancellation rethrows it when the caller's job is no longer active.
 */
package de.galronia.app.domain.address.usecase

import address.AddressRepository
import app.operation.OperationResult
import de.galronia.app.domain.common.model.Address
import de.galronia.app.domain.login.util.AccessTokenProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import session.SessionRepository

class AddDeliveryAddressUseCase(
    private val addressRepository: AddressRepository,
    override val sessionRepository: SessionRepository
) : AccessTokenProvider {

    suspend fun execute(address: Address): OperationResult<Unit> {
        // Captured once so the local checkCancellation can check the caller's job from inside
        // non-suspending catch blocks and lambdas.
        val context = currentCoroutineContext()

        // A cancellation of this coroutine is rethrown instead of being reported as an error
        fun checkCancellation(throwable: Throwable?) {
            if (throwable is CancellationException) context.ensureActive()
        }

        val result = try {
            val accessToken = getAccessToken(null)
            addressRepository.addDeliveryAddress(accessToken, address)
            Result.success(Unit)
        } catch (e: Throwable) {
            checkCancellation(e)
            Result.failure(e)
        }

        val mapped: Result<OperationResult<Unit>> = if (result.isSuccess) {
            try {
                Result.success(OperationResult.Success(result.getOrThrow()))
            } catch (e: Throwable) {
                checkCancellation(e)
                Result.failure(e)
            }
        } else {
            val exception = result.exceptionOrNull()
            checkCancellation(exception)
            // A failed Result always carries an exception, so this fallback message is not
            // expected to appear.
            Result.failure(exception ?: IllegalStateException("Current state is failure without exception!"))
        }

        return mapped.getOrElse {
            checkCancellation(it)
            OperationResult.Error(it)
        }
    }
}
