/*
 * Submits a completed show rating by passing it unchanged to the survey repository, suspending
 * until that call returns.
 */
package de.galronia.app.domain.zenvivel.player.survey.usecase

import de.galronia.app.domain.zenvivel.player.survey.model.ShowRating
import fenviria.survey.SurveyRepository

class SubmitShowRatingUseCase(
    private val ratingRepository: SurveyRepository
) {
    suspend fun execute(rating: ShowRating) {
        ratingRepository.submitRating(rating)
    }
}
