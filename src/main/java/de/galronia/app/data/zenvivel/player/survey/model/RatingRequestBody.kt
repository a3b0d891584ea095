package de.galronia.app.data.zenvivel.player.survey.model

import com.google.gson.annotations.SerializedName

/**
 * A viewer's rating of a show as sent to `slcs/ratings` (SurveyRatingApi).
 * ShowRatingMapper passes the fields in this order.
 */
data class RatingRequestBody(
    @SerializedName("show_id") val showId: String,
    @SerializedName("rating") val ratingScore: Int,
    @SerializedName("feedback") val feedbackText: String,
    @SerializedName("show_status") val showStatus: ShowStatus,
) {
    enum class ShowStatus { LIVE, RECORDED }
}
