/*
 * Wraps a LocalizedBackendConfigurationRepository so it can be passed as one value.
 */
package app.address

import backendconfig.LocalizedBackendConfigurationRepository

class LocalizedConfigRepositoryHolder(val localizedBackendConfigurationRepository: LocalizedBackendConfigurationRepository)
