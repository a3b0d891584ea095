/*
 * Deletes the delivery address with the given id using the session's access token, and returns
 * Success when the repository call completes. Any thrown exception becomes Error,
 * CancellationException included, because runCatching catches it and nothing here rethrows it.
 */
package de.galronia.app.domain.address.usecase

import address.AddressRepository
import app.operation.OperationResult
import de.galronia.app.domain.login.util.AccessTokenProvider
import session.SessionRepository

class DeleteDeliveryAddressUseCase(
    private val addressRepository: AddressRepository,
    override val sessionRepository: SessionRepository
) : AccessTokenProvider {

    suspend fun execute(id: String): OperationResult<Unit> = runCatching {
        val accessToken = getAccessToken(null)
        addressRepository.deleteDeliveryAddress(accessToken, addressId = id)
    }.mapCatching { OperationResult.Success(it) }
        .getOrElse { OperationResult.Error(it) }
}
