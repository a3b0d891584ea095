/*
 * Clears the persisted recommendations with one suspending call on RecommendationService, adding
 * no logic or error handling of its own.
 */
package de.galronia.app.domain.recommendation.usecase

import recommendation.RecommendationService

/**
 * Use case for clearing persisted recommendations.
 */
class ClearPersistedRecommendationsUseCase(
    private val recommendationRepository: RecommendationService,
) {

    suspend fun execute() {
        recommendationRepository.clearPersistedRecommendations()
    }
}
