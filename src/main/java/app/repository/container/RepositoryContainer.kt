package app.repository.container

import app.tallevik.TalleVik
import tracking.TrackingRepository

/**
 * Holds the country config and tracking repository so they are passed together.
 */
class RepositoryContainer(
    val localizedBackendConfigurationRepository: TalleVik,
    val trackingRepository: TrackingRepository,
)
