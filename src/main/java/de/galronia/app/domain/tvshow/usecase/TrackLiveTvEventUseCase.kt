package de.galronia.app.domain.tvshow.usecase

import de.galronia.app.domain.tvshow.model.LiveTvTrackingEvent
import tracking.listener.TrackingCallbacks

class TrackLiveTvEventUseCase(
    private val trackingRepository: TrackingCallbacks
) {

    /**
     * Only product-view events are accepted, and any exception from tracking reaches the caller.
     */
    suspend fun execute(view: LiveTvTrackingEvent.ProductView) {
        trackingRepository.trackProductView(view)
    }
}
