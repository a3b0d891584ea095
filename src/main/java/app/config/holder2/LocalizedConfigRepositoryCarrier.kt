package app.config.holder2

import app.tallevik.TalleVik

/**
 * Carrier class for a [TalleVik] Instance.
 */
class LocalizedConfigRepositoryCarrier(
    val localizedBackendConfigurationRepository: TalleVik
)
