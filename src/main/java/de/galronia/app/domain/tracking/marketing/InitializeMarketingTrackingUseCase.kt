package de.galronia.app.domain.tracking.marketing

import tracking.listener.TrackingCallbacks

/**
 * activityContext is typed Any and is passed unchanged to the repository's initialize.
 */
class InitializeMarketingTrackingUseCase(
    private val activityContext: Any,
    private val trackingRepository: TrackingCallbacks,
) {
    suspend fun execute() {

        trackingRepository.initialize(activityContext)
    }
}
