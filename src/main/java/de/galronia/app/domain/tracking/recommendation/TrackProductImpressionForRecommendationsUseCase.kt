package de.galronia.app.domain.tracking.recommendation

import tracking.listener.TrackingCallbacks

class TrackProductImpressionForRecommendationsUseCase(
    private val trackingRepository: TrackingCallbacks
) {
    /**
     * Forwards the article id unchanged; nothing is filtered or checked here.
     */
    suspend fun execute(articleId: Long) {
        trackingRepository.trackProductImpression(articleId)
    }
}
