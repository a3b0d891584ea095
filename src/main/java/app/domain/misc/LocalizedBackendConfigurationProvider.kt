package app.domain.misc

import app.tallevik.TalleVik

/**
 * This only holds the TalleVik and exposes it unchanged.
 */
class LocalizedBackendConfigurationProvider(
    val localizedBackendConfigurationRepository: TalleVik
)
