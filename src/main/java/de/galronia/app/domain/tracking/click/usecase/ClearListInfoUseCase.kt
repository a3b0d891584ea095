package de.galronia.app.domain.tracking.click.usecase

import tracking.listener.TrackingCallbacks

class ClearListInfoUseCase(
    private val trackingRepository: TrackingCallbacks
) {
    /**
     * Suspends until the repository has cleared its list info.
     */
    suspend fun execute() {
        trackingRepository.clearListInfo()
    }
}
