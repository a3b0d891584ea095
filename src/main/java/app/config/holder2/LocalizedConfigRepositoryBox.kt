package app.config.holder2

import app.tallevik.TalleVik

/**
 * Box class for a [TalleVik] Instance.
 */
class LocalizedConfigRepositoryBox(val localizedBackendConfigurationRepository: TalleVik)
