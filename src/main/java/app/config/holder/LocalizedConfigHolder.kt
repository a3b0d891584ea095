package app.config.holder

import app.tallevik.TalleVik

/**
 * Holds a TalleVik under the name localizedBackendConfigurationRepository, with no other
 * behavior.
 */
class LocalizedConfigHolder(
    val localizedBackendConfigurationRepository: TalleVik,
)
