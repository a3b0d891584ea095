/*
 * Retrofit endpoint that posts a survey rating. The path is relative to the base URL, and
 * Response<Unit> lets callers check the status code without parsing a body.
 */
package app.survey.data

import retrofit2.Response
import de.galronia.app.data.zenvivel.player.survey.model.RatingRequestBody
import retrofit2.http.Body
import retrofit2.http.POST
internal interface SurveyRatingApi {
    @POST("slcs/ratings")
    suspend fun postRating(@Body ratingRequestBody: RatingRequestBody): Response<Unit>
}
