package de.galronia.app.domain.tracking.deeplink

import app.campaign.UrlAndUtmCampaignInfo
import tracking.listener.TrackingCallbacks

/**
 * Forwards the deep link open and its campaign info to tracking unchanged.
 */
class TrackDeepLinkOpenUseCase(
    private val trackingRepository: TrackingCallbacks,
) {

    suspend fun execute(param: UrlAndUtmCampaignInfo) {
        trackingRepository.trackDeepLinkOpen(param)
    }
}
