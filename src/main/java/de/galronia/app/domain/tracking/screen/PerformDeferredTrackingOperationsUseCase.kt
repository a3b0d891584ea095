/*
 * Runs one deferred tracking cycle. It first discards any pending deferred operations, then
 * prepares, tracks and finishes a batch, always in that fixed order.
 */
package de.galronia.app.domain.tracking.screen

import tracking.TrackingRepository

class PerformDeferredTrackingOperationsUseCase(
    private val trackingRepository: TrackingRepository
) {
    suspend operator fun invoke() {
        // Pending operations from an earlier cycle are dropped before the new batch is prepared.
        if (trackingRepository.hasDeferredOperations()) {
            trackingRepository.clearDeferredOperations()
        }
        trackingRepository.prepareDeferredOperations()
        trackingRepository.trackDeferredOperations()
        trackingRepository.finishDeferredOperations()
    }
}
