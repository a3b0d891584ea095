/*
 * Forwards personal information to tracking: a null value calls onPersonalInformationCleared, and
 * any other value is passed to onPersonalInformationTracked.
 */
package de.galronia.app.domain.user.usecase

import de.galronia.app.domain.user.model.UserDetails
import tracking.TrackingRepository

class TrackUserDetailsForPersonalizationUseCase(
    private val trackingRepository: TrackingRepository
) {

    suspend fun execute(information: UserDetails.PersonalInformation?) {
        if (information == null) {
            trackingRepository.onPersonalInformationCleared()
        } else {
            trackingRepository.onPersonalInformationTracked(information)
        }
    }
}
