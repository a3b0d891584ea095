/*
 * Replaces the delivery address through the repository with an access token fetched in the same
 * call, and reports the outcome as an OperationResult. Unlike the invoice edit, it accepts any
 * Address, not only Address.Postal.
 */
package de.galronia.app.domain.address.usecase

import address.AddressRepository
import app.operation.OperationResult
import de.galronia.app.domain.common.model.Address
import de.galronia.app.domain.login.util.AccessTokenProvider
import session.SessionRepository
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

class ReplaceDeliveryAddressUseCase(
    private val addressRepository: AddressRepository,
    override val sessionRepository: SessionRepository
) : AccessTokenProvider {

    suspend fun execute(value: Address): OperationResult<Unit> {
        // A CancellationException is only rethrown when this coroutine itself was cancelled
        val result: Result<Unit> = try {
            // Token retrieval sits inside the try, so failing to get a token yields Error rather
            // than an exception.
            val accessToken = getAccessToken()
            addressRepository.replaceDeliveryAddress(accessToken, address = value)
            Result.success(Unit)
        } catch (e: Throwable) {
            if (e is CancellationException) coroutineContext.ensureActive()
            Result.failure(e)
        }
        // On success the Unit result is wrapped as OperationResult.Success; on failure the stored
        // exception is carried forward unchanged.
        val mapped: Result<OperationResult<Unit>> = if (result.isSuccess) {
            try {
                Result.success(OperationResult.Success(result.getOrThrow()))
            } catch (e: Throwable) {
                if (e is CancellationException) coroutineContext.ensureActive()
                Result.failure(e)
            }
        } else {
            val failure = result.exceptionOrNull()
            if (failure is CancellationException) coroutineContext.ensureActive()
            Result.failure(failure ?: IllegalStateException("Current state is failure without exception!"))
        }
        // Example: if replaceDeliveryAddress throws IllegalArgumentException, both result and
        // mapped hold it, and the caller receives OperationResult.Error with that same exception.
        val error = mapped.exceptionOrNull()
        if (error != null) {
            if (error is CancellationException) coroutineContext.ensureActive()
            return OperationResult.Error(error)
        }
        return mapped.getOrThrow()
    }
}
