/*
 * Holds a LocalizedBackendConfigurationRepository; the class declares no other members.
 */
package app.address

import backendconfig.LocalizedBackendConfigurationRepository

class GetIsDeleteAddressEnabledUseCase(val localizedBackendConfigurationRepository: LocalizedBackendConfigurationRepository)
