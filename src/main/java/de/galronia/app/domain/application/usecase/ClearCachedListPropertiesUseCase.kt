package de.galronia.app.domain.application.usecase

import tracking.listener.TrackingCallbacks

class ClearCachedListPropertiesUseCase(
    private val trackingRepository: TrackingCallbacks
) {
    /**
     * Only delegates to the tracking callbacks; this class keeps no state.
     */
    suspend fun execute() {
        trackingRepository.clearCachedListProperties()
    }
}
