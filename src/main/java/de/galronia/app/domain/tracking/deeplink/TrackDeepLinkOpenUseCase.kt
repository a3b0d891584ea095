/*
 * Forwards a deep-link open event, with its URL and campaign info, unchanged to the tracking
 * repository.
 */
package de.galronia.app.domain.tracking.deeplink

import app.campaign.UrlAndUtmCampaignInfo
import tracking.TrackingRepository

class TrackDeepLinkOpenUseCase(
    private val trackingRepository: TrackingRepository,
) {

    suspend fun execute(param: UrlAndUtmCampaignInfo) {
        trackingRepository.trackDeepLinkOpen(param)
    }
}
