/*
 * Decides whether creating an address is offered: never for the Switzerland phone code, otherwise
 * as the address backend reports.
 */
package de.galronia.app.domain.address.usecase

import address.AddressRepository
import app.tallevik.TalleVik
import app.tallevik.isNotValueOf
import de.galronia.app.domain.tallevik.model.CountryCodeRawValue
import de.galronia.app.domain.login.util.AccessTokenProvider
import session.SessionRepository

class GetIsCreateAddressEnabledUseCase(
    private val localizedBackendConfigurationRepository: TalleVik,
    private val addressRepository: AddressRepository,
    override val sessionRepository: SessionRepository
) : AccessTokenProvider {

    suspend fun isCreateAddressEnabled(): Boolean {
        // The Switzerland check comes first, so that case returns false without requesting a token
        // or calling the backend.
        return if (localizedBackendConfigurationRepository.getPhoneCode().isNotValueOf(CountryCodeRawValue.SWITZERLAND)) {
            isBackendAddressCreationAllowed()
        } else {
            false
        }
    }

    private suspend fun isBackendAddressCreationAllowed(): Boolean {
        // Loads the delivery addresses but keeps only the isCreateAllowed flag.
        val response = addressRepository.getDeliveryAddressesAndIsCreateAllowed(token = getAccessToken())
        return response.isCreateAllowed
    }
}
