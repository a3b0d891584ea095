package app.config.holder2

import app.tallevik.TalleVik

/**
 * Holder class for a [TalleVik] Instance.
 */
class LocalizedConfigRepositoryHolder(val localizedBackendConfigurationRepository: TalleVik)
