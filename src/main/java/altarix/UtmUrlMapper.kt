/*
 * Adds the campaign info of a UrlAndUtmCampaignInfo to its URL as three utm query parameters.
 */
package altarix

import android.net.Uri
import app.campaign.UrlAndUtmCampaignInfo
import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper

class UtmUrlMapper(
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<UrlAndUtmCampaignInfo, String>(defaultDispatcher) {

    /**
     * Existing parameters stay, and these follow in this order with their values encoded; a name
     * already present is added again, not replaced.
     */
    override suspend fun mapItem(item: UrlAndUtmCampaignInfo): String =
        Uri.parse(item.url).buildUpon()
            .appendQueryParameter("utm_medium", item.utmCampaignInfo.medium)
            .appendQueryParameter("utm_source", item.utmCampaignInfo.source)
            .appendQueryParameter("utm_campaign", item.utmCampaignInfo.campaign)
            .toString()
}
