package app.tracking7

import tracking.TrackingRepository

/**
 * Clears the campaign (UTM) properties kept for tracking; ApplicationViewModel runs it once at
 * start.
 */
class TrackingRepositoryHolder(
    val trackingRepository: TrackingRepository,
) {
    suspend fun execute() = trackingRepository.clearCampaignProperties()
}
