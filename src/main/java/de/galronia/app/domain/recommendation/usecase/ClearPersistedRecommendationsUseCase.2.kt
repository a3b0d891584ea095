package de.galronia.app.domain.recommendation.usecase

import recommendation.RecommendationService

class ClearPersistedRecommendationsUseCase(
    private val recommendationRepository: RecommendationService
) {
    /**
     * Delegates entirely to the repository's refresh; this class holds no state.
     */
    suspend fun execute() {
        recommendationRepository.refreshRecommendations()
    }
}
