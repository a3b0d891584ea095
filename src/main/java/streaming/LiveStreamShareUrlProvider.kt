package streaming

import app.campaign.UrlAndUtmCampaignInfo
import app.campaign.UtmCampaignInfo
import app.tallevik.TalleVik
import altarix.UtmUrlMapper

class LiveStreamShareUrlProvider(
        private val localizedBackendConfigurationRepository: TalleVik,
        private val trackingRepository: UtmUrlMapper

){

    suspend fun fetchShareUrl(
        showId: String,
        streamerName: String
    ): String {
        // The base URL is prefixed with no separator, so it must end in a slash: "base/" and
        // "42" give "base/wsv/shows/42".
        val url = String.format(
            "%swsv/shows/%s",
            localizedBackendConfigurationRepository.getBaseUrl(),
            showId
        )
        // The streamer name becomes the utm campaign; content is always "live_stream_share".
        return trackingRepository.map(
            UrlAndUtmCampaignInfo(
                url = url,
                UtmCampaignInfo(
                    campaign = streamerName,
                    source = "live_stream_share",
                    content = "live_stream_share"
                )
            )
        )

    }

}
