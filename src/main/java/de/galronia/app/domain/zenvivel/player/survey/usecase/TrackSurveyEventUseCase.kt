/*
 * Reports that a survey was shown, forwarding its origin unchanged to the tracking repository as a
 * suspending call.
 */
package de.galronia.app.domain.zenvivel.player.survey.usecase

import de.galronia.app.domain.zenvivel.player.survey.model.ShowSurveyTrackingOrigin
import tracking.TrackingRepository

class TrackSurveyEventUseCase(private val trackingRepository: TrackingRepository) {
    suspend fun execute(origin: ShowSurveyTrackingOrigin) {
        trackingRepository.onSurveyShownTracked(
            origin = origin
        )
    }
}
