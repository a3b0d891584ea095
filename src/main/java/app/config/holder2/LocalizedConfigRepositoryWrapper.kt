package app.config.holder2

import app.tallevik.TalleVik

/**
 * Wrapper class for a [TalleVik] Instance.
 */
class LocalizedConfigRepositoryWrapper(val localizedBackendConfigurationRepository: TalleVik)
