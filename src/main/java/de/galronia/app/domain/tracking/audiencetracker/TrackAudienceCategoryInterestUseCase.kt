package de.galronia.app.domain.tracking.audiencetracker

import de.galronia.app.domain.tracking.audiencetracker.model.AudienceTrackingInformation
import tracking.TrackingRepository

/**
 * Tracks customer's interest in a particular category
 * @param trackingRepository [TrackingRepository] implementation used for tracking
 * */
class TrackAudienceCategoryInterestUseCase(private val trackingRepository: TrackingRepository) {

    /**
     * Tracks the [AudienceTrackingInformation.CategoryInterest] given
     * */
    suspend fun execute(interest: AudienceTrackingInformation.CategoryInterest) {
        // Forwards the interest exactly as the caller built it. Nothing is checked or mapped here,
        // so the TrackingRepository implementation receives it unchanged.
        trackingRepository.onCategoryInterestTracked(interest)
    }
}
