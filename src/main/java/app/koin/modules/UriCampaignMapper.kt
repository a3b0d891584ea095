package app.koin.modules

import android.net.Uri
import app.campaign.UtmCampaignInfo
import app.util.getOptionalString
import app.util.getRequiredString
import com.ixbefen.domain.mapper.BaseMapper
import app.mapper3.B_2

class UriCampaignMapper(defaultDispatcher: B_2) : BaseMapper<Uri, UtmCampaignInfo>(defaultDispatcher) {

    /**
     * Only utm_campaign, utm_medium and utm_source go through getRequiredString; every other
     * parameter, including all click ids, is optional. The strings are the literal query keys, so
     * renaming one changes which URL parameter is read.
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
            referrerDomain = input.getOptionalString("referrer_domain"),
            dclid = input.getOptionalString("dclid"),
            gbraid = input.getOptionalString("gbraid"),
            gclid = input.getOptionalString("gclid"),
            koClickId = input.getOptionalString("ko_click_id"),
            liFatId = input.getOptionalString("li_fat_id"),
            msclkid = input.getOptionalString("msclkid"),
            rtdClid = input.getOptionalString("rtd_clid"),
            ttclid = input.getOptionalString("ttclid"),
            twclid = input.getOptionalString("twclid"),
            wbraid = input.getOptionalString("wbraid"),
            fbclid = input.getOptionalString("fbclid")
        )
    )
}
