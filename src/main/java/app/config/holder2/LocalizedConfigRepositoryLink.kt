package app.config.holder2

import app.tallevik.TalleVik

/**
 * Link class representing a connection to a [TalleVik] instance.
 */
class LocalizedConfigRepositoryLink(val localizedBackendConfigurationRepository: TalleVik)
