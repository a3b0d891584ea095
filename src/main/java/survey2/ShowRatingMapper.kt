/*
 * Builds a rating request body from a show rating, copying show id, score and feedback text
 * unchanged and translating the stream type into the body's show status.
 */
package survey2

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.zenvivel.player.survey.model.RatingRequestBody
import de.galronia.app.domain.zenvivel.common.model.StreamType
import de.galronia.app.domain.zenvivel.player.survey.model.ShowRating
import app.mapper3.DefaultDispatcher

class ShowRatingMapper(defaultDispatcher: DefaultDispatcher) : BaseMapper<ShowRating, RatingRequestBody>(defaultDispatcher) {

    override suspend fun mapItem(itemToConvert: ShowRating): RatingRequestBody {
        val showId = itemToConvert.showId
        val ratingScore = itemToConvert.ratingScore
        val feedbackText = itemToConvert.feedbackText
        // Only LIVE and RECORDED have a status; any other stream type throws
        // IllegalArgumentException, so no body is built for it.
        val showStatus = when (itemToConvert.streamType) {
            StreamType.LIVE -> RatingRequestBody.ShowStatus.LIVE
            StreamType.RECORDED -> RatingRequestBody.ShowStatus.RECORDED
            else -> throw IllegalArgumentException("Stream type is neither Live nor Recorded it is: ${itemToConvert.streamType}.")
        }
        return RatingRequestBody(showId, ratingScore, feedbackText, showStatus)
    }
}
