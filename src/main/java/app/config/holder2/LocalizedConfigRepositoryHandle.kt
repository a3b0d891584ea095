package app.config.holder2

import app.tallevik.TalleVik

/**
 * Handle representing a reference to a [TalleVik] instance.
 */
class LocalizedConfigRepositoryHandle(val localizedBackendConfigurationRepository: TalleVik)
