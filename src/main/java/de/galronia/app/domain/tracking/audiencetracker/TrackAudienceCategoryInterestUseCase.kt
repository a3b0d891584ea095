package de.galronia.app.domain.tracking.audiencetracker

import de.galronia.app.domain.tracking.audiencetracker.model.AudienceTrackingInformation
import tracking.listener.TrackingCallbacks

/**
 * Tracks customer's interest in a particular category
 * @param trackingRepository [TrackingCallbacks] implementation used for tracking
 * */
class TrackAudienceCategoryInterestUseCase(private val trackingRepository: TrackingCallbacks) {

    /**
     * Tracks the [AudienceTrackingInformation.CategoryInterest] given
     * */
    suspend fun execute(interest: AudienceTrackingInformation.CategoryInterest) {
        // Forwards the interest exactly as the caller built it. Nothing is checked or mapped here,
        // so the TrackingCallbacks implementation receives it unchanged.
        trackingRepository.onCategoryInterestTracked(interest)
    }
}
