package app.survey.data

import ct.x_2
import de.galronia.app.data.zenvivel.player.survey.model.RatingRequestBody
import ft.a_2
import ft.o_2

/**
 * The result is typed with Unit, so callers get no response payload.
 */
internal interface SurveyRatingApi {
    @o_2("slcs/ratings")
    suspend fun postRating(@a_2 ratingRequestBody: RatingRequestBody): x_2<Unit>
}
