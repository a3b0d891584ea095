/*
 * Builds a UtmCampaignInfo from the query parameters of a Uri: campaign, medium and source go
 * through getRequiredString, every other field through getOptionalString, and the referrer data
 * and click identifiers are grouped under MarketingInfo.
 */
package app.koin.modules

import android.net.Uri
import app.campaign.UtmCampaignInfo
import app.util.getRequiredString
import app.util.getOptionalString
import com.ixbefen.domain.mapper.BaseMapper
import kotlinx.coroutines.CoroutineDispatcher

class UriCampaignMapper(defaultDispatcher: CoroutineDispatcher) : BaseMapper<Uri, UtmCampaignInfo>(defaultDispatcher) {

    /**
     * Query keys do not always match property names, e.g. referrer_domain feeds referringDomain
     * and rtd_clid feeds rtdcId, so renaming a property must keep its key.
     */
    override suspend fun mapItem(input: Uri): UtmCampaignInfo = UtmCampaignInfo(
        campaign = input.getRequiredString("utm_campaign"),
        medium = input.getRequiredString("utm_medium"),
        source = input.getRequiredString("utm_source"),
        term = input.getOptionalString("utm_term"),
        content = input.getOptionalString("utm_content"),
        id = input.getOptionalString("utm_id"),
        marketingInfo = UtmCampaignInfo.MarketingInfo(
            referrer = input.getOptionalString("referrer"),
            referringDomain = input.getOptionalString("referrer_domain"),
            dclId = input.getOptionalString("dclid"),
            gbraId = input.getOptionalString("gbraid"),
            gclId = input.getOptionalString("gclid"),
            koClickId = input.getOptionalString("ko_click_id"),
            liFatId = input.getOptionalString("li_fat_id"),
            msclkId = input.getOptionalString("msclkid"),
            rtdcId = input.getOptionalString("rtd_clid"),
            ttclId = input.getOptionalString("ttclid"),
            twclId = input.getOptionalString("twclid"),
            wbradId = input.getOptionalString("wbraid"),
            fbclId = input.getOptionalString("fbclid")
        )
    )
}
