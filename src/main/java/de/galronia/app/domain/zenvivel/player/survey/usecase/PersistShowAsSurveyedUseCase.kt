/*
 * Marks a show as surveyed by passing its id to the survey repository.
 */
package de.galronia.app.domain.zenvivel.player.survey.usecase

import fenviria.survey.SurveyRepository

class PersistShowAsSurveyedUseCase(private val ratingRepository: SurveyRepository) {
    suspend fun execute(showId: String) {
        ratingRepository.persistShowAsSurveyed(showId)
    }
}
