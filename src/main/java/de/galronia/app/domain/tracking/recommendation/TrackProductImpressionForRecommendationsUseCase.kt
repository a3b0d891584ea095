/*
 * Forwards an article id unchanged to the tracking repository, to be recorded as a product
 * impression.
 */
package de.galronia.app.domain.tracking.recommendation

import tracking.TrackingRepository

class TrackProductImpressionForRecommendationsUseCase(
    private val trackingRepository: TrackingRepository
) {
    suspend fun execute(articleId: Long) {
        trackingRepository.trackProductImpression(articleId)
    }
}
