/*
 * Forwards a live TV product view event to the tracking repository; failures propagate to the
 * caller.
 */
package de.galronia.app.domain.tvshow.usecase

import de.galronia.app.domain.tvshow.model.LiveTvTrackingEvent
import tracking.TrackingRepository

class TrackLiveTvEventUseCase(
    private val trackingRepository: TrackingRepository
) {

    suspend fun execute(view: LiveTvTrackingEvent.ProductView) {
        trackingRepository.trackProductView(view)
    }
}
