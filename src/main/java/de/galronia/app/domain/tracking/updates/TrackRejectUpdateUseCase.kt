/*
 * Forwards a rejected update type to the tracking repository's rejection-tracking call.
 */
package de.galronia.app.domain.tracking.updates

import de.galronia.app.domain.updates.UpdateType
import tracking.TrackingRepository

class TrackRejectUpdateUseCase(
    private val trackingRepository: TrackingRepository
) {
    suspend fun execute(updateType: UpdateType) {
        trackingRepository.onUpdateTypeRejected(updateType)
    }
}
