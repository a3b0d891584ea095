package de.galronia.app.domain.user.usecase

import PersonalInformation
import tracking.listener.TrackingCallbacks

class TrackUserDetailsForPersonalizationUseCase(
    private val trackingRepository: TrackingCallbacks
) {

    /**
     * Hands the information to tracking; any failure propagates to the caller.
     */
    suspend fun execute(personalInformation: PersonalInformation) {
        trackingRepository.trackPersonalInformation(personalInformation)
    }
}
