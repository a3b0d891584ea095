package de.galronia.app.domain.zenvivel.player.survey.usecase

import de.galronia.app.domain.zenvivel.player.survey.model.ShowSurveyTrackingOrigin
import tracking.listener.TrackingCallbacks

class TrackSurveyEventUseCase(private val trackingRepository: TrackingCallbacks) {
    /**
     * Every call reaches the tracking callback; repeated calls are not deduplicated here.
     */
    suspend fun execute(origin: ShowSurveyTrackingOrigin) {
        trackingRepository.onSurveyShownTracked(
            origin = origin
        )
    }
}
