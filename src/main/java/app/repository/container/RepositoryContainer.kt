package app.repository.container

import app.tallevik.TalleVik
import tracking.listener.TrackingCallbacks

/**
 * Holds the country config and tracking callbacks so they are passed together.
 */
class RepositoryContainer(
    val localizedBackendConfigurationRepository: TalleVik,
    val trackingRepository: TrackingCallbacks,
)
