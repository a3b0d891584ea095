package de.galronia.app.domain.address.usecase

import address.AddressRepository
import app.model.AddressSource
import de.galronia.app.domain.common.model.Address
import de.galronia.app.domain.login.util.AccessTokenProvider
import session.SessionRepository

/**
 * Both fields go into a single updateAddress call, and dateOfBirth is passed through as the
 * AddressSource it is typed as.
 */
class AddLightAccountInvoiceAddressUseCase(
    private val addressRepository: AddressRepository,
    override val sessionRepository: SessionRepository,
) : AccessTokenProvider {
    data class LightAccountAddressInfo(
        val address: Address.Postal,
        val dateOfBirth: AddressSource
    )

    /**
     * Failures from the token lookup or the repository reach the caller as thrown exceptions, not
     * as a result value.
     */
    suspend fun execute(addressInfo: LightAccountAddressInfo) {
        addressRepository.updateAddress(
            accessToken = getAccessToken(),
            value = addressInfo.address,
            dateOfBirth = addressInfo.dateOfBirth
        )
    }
}
