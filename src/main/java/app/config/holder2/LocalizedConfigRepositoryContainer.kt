package app.config.holder2

import app.tallevik.TalleVik

/**
 * Container class for a [TalleVik] instance.
 */
class LocalizedConfigRepositoryContainer(val localizedBackendConfigurationRepository: TalleVik)
