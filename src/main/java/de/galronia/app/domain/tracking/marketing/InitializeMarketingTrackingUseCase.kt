/*
 * Passes the stored activity context, typed Any, to the tracking repository's initialize when
 * execute runs.
 */
package de.galronia.app.domain.tracking.marketing

import tracking.TrackingRepository

class InitializeMarketingTrackingUseCase(
    private val activityContext: Any,
    private val trackingRepository: TrackingRepository,
) {
    suspend fun execute() {

        trackingRepository.initialize(activityContext)
    }
}
