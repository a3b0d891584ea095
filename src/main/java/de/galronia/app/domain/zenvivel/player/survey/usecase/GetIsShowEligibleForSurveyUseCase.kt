/*
 * Decides whether to offer a rating survey after playback, checking cheap local conditions before
 * repository queries. A show qualifies only if it is a live stream, has been watched at least one
 * minute, the repository reports a pending survey, and that show has no answered survey yet.
 */
package de.galronia.app.domain.zenvivel.player.survey.usecase

import de.galronia.app.domain.zenvivel.common.model.StreamType
import fenviria.survey.SurveyRepository
import java.util.concurrent.TimeUnit

class GetIsShowEligibleForSurveyUseCase(
    private val ratingRepository: SurveyRepository
) {

    suspend fun execute(input: ShowIdAndStreamTypeAndElapsedTime): Boolean {
        if (input.streamType != StreamType.LIVE) {
            return false
        }

        // elapsedTime is compared in seconds against 60, so 59 fails and 60 passes.
        if (input.elapsedTime < MINIMUM_WATCH_TIME_SECONDS) {
            return false
        }

        if (!ratingRepository.hasPendingSurvey()) {
            return false
        }

        // Only survey the show if it hasn't been surveyed yet.
        return !ratingRepository.isSurveyAnswered(input.showId)
    }

    data class ShowIdAndStreamTypeAndElapsedTime(
        val showId: String,
        val streamType: StreamType,
        val elapsedTime: Long
    )

    suspend fun execute(showId: String, streamType: StreamType, elapsedTime: Long): Boolean {
        return execute(ShowIdAndStreamTypeAndElapsedTime(showId, streamType, elapsedTime)) // false: Don't show, true: Show
    }

    companion object {
        // 1 minute
        private val MINIMUM_WATCH_TIME_SECONDS = TimeUnit.MINUTES.toSeconds(1L)
    }
}
