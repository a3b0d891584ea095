package de.galronia.app.domain.checkout.usecase

import tracking.listener.TrackingCallbacks

class TrackFailedVoucherCodeUseCase constructor(private val trackingRepository: TrackingCallbacks) {
    /**
     * Only records the error for tracking; checkout state is not touched here.
     */
    suspend fun execute(throwable: Throwable) {
        trackingRepository.trackError(throwable)
    }
}
