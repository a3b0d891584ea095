package de.galronia.app.domain.address.usecase

import address.AddressRepository
import kotlinx.datetime.LocalDate
import de.galronia.app.domain.common.model.Address
import de.galronia.app.domain.login.util.AccessTokenProvider
import session.SessionRepository

/**
 * Both fields go into a single addLightAccountInvoiceAddress call, and dateOfBirth is passed
 * through as the LocalDate it is typed as.
 */
class AddLightAccountInvoiceAddressUseCase(
    private val addressRepository: AddressRepository,
    override val sessionRepository: SessionRepository,
) : AccessTokenProvider {
    data class LightAccountAddressInfo(
        val address: Address.Postal,
        val dateOfBirth: LocalDate
    )

    /**
     * Failures from the token lookup or the repository reach the caller as thrown exceptions, not
     * as a result value.
     */
    suspend fun execute(addressInfo: LightAccountAddressInfo) {
        addressRepository.addLightAccountInvoiceAddress(
            token = getAccessToken(),
            postal = addressInfo.address,
            source = addressInfo.dateOfBirth
        )
    }
}
