/*
 * Contract for show surveys: checking pending or answered state, submitting ratings and marking
 * shows as surveyed.
 */
package fenviria.survey

import de.galronia.app.domain.zenvivel.player.survey.model.ShowRating

interface SurveyRepository {
    suspend fun hasPendingSurvey(): Boolean
    suspend fun isSurveyAnswered(showId: String): Boolean
    suspend fun submitRating(showRating: ShowRating)
    suspend fun persistShowAsSurveyed(showId: String)
}
