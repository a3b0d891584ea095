/*
 * Looks up recommendation info for an article id and reports a click only when the lookup returns
 * something. If the lookup returns null, nothing is tracked and no error is raised.
 */
package de.galronia.app.domain.tracking.recommendation

import recommendation.RecommendationService
import tracking.TrackingRepository

class TrackRecommendationClickUseCase(
    private val recommendationRepository: RecommendationService,
    private val trackingRepository: TrackingRepository
) {
    suspend fun execute(articleId: Long) {
        val info = recommendationRepository.getRecommendationBySku(articleId)
        if (info != null) {
            trackingRepository.trackRecommendationClick(info)
        }
    }
}
