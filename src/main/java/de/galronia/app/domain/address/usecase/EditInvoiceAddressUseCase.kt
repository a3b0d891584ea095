/*
 * Edits the invoice postal address through the repository with an access token fetched in the same
 * call, and reports the outcome as an OperationResult instead of throwing. A successful call
 * becomes OperationResult.Success(Unit), and a failure in either step becomes
 * OperationResult.Error.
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

class EditInvoiceAddressUseCase(
    private val addressRepository: AddressRepository,
    override val sessionRepository: SessionRepository
) : AccessTokenProvider {

    suspend fun execute(value: Address.Postal): OperationResult<Unit> {
        // A CancellationException is only rethrown when this coroutine itself was cancelled
        val result: Result<Unit> = try {
            // getAccessToken runs inside the try, so a failure to obtain the token is also
            // reported as Error rather than thrown.
            addressRepository.editInvoiceAddress(getAccessToken(), value)
            Result.success(Unit)
        } catch (e: Throwable) {
            if (e is CancellationException) coroutineContext.ensureActive()
            Result.failure(e)
        }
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
        // Any exception still held after mapping is returned as Error, so the only exception
        // callers see thrown is their own cancellation.
        val error = mapped.exceptionOrNull()
        if (error != null) {
            if (error is CancellationException) coroutineContext.ensureActive()
            return OperationResult.Error(error)
        }
        return mapped.getOrThrow()
    }
}
