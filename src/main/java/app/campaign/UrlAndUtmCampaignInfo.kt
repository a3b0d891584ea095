/*
 * Pairs a URL string with its UTM campaign information in one value.
 */
package app.campaign

data class UrlAndUtmCampaignInfo(
        val url: String,
        val utmCampaignInfo: UtmCampaignInfo
)
