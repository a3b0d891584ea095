package app.config.holder2

import app.tallevik.TalleVik

/**
 * Reference class for a [TalleVik] Instance.
 */
class LocalizedConfigRepositoryReference(val localizedBackendConfigurationRepository: TalleVik)
