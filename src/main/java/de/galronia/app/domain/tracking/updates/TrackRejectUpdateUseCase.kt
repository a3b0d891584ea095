package de.galronia.app.domain.tracking.updates

import de.galronia.app.domain.updates.UpdateType
import tracking.listener.TrackingCallbacks

class TrackRejectUpdateUseCase(
    private val trackingRepository: TrackingCallbacks
) {
    /**
     * Forwards the rejected update type to the tracking callbacks without mapping or filtering.
     */
    suspend fun execute(updateType: UpdateType) {
        trackingRepository.onUpdateTypeRejected(updateType)
    }
}
