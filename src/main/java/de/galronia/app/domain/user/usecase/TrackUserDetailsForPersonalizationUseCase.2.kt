package de.galronia.app.domain.user.usecase

import de.galronia.app.domain.user.model.UserDetails
import tracking.listener.TrackingCallbacks

class TrackUserDetailsForPersonalizationUseCase(
    private val trackingRepository: TrackingCallbacks,
) {
    /**
     * Null means no personal information, so tracking is told to clear it instead.
     */
    suspend fun execute(information: UserDetails.PersonalInformation?) {
        if (information == null) {
            trackingRepository.onPersonalInformationCleared()
        } else {
            trackingRepository.onPersonalInformationTracked(information)
        }
    }
}
