/*
 * Same shape as LocalizedConfigRepositoryHolder: one public
 * LocalizedBackendConfigurationRepository property.
 */
package app.address

import backendconfig.LocalizedBackendConfigurationRepository

class LocalizedConfigRepositoryWrapper(val localizedBackendConfigurationRepository: LocalizedBackendConfigurationRepository)
