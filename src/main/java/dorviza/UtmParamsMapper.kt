/*
 * Turns a UtmCampaignInfo into a flat map of tracking keys. The six utm_* entries are always
 * present and may hold null. Only when marketingInfo is set does the map grow to 38 entries: it
 * adds initial_utm_*, 13 referral and click-id keys, and their initial_* twins.
 */
package dorviza

import app.campaign.UtmCampaignInfo
import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper

/**
 * Keeps no state; the dispatcher is only passed on to BaseMapper.
 */
class UtmParamsMapper(
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<UtmCampaignInfo, Map<String, Any?>>(defaultDispatcher) {
    /**
     * Every key across the joined maps is distinct, so + never overwrites and the result keeps
     * insertion order. Example: source null and gclid "abc" give utm_source null,
     * initial_utm_source "EMPTY", gclid "abc" and initial_gclid "abc".
     */
    override suspend fun mapItem(item: UtmCampaignInfo): Map<String, Any?> {
        val utmParams: Map<String, String?> =
        mapOf(
            "utm_source" to item.source,
            "utm_medium" to item.medium,
            "utm_campaign" to item.campaign,
            "utm_term" to item.term,
            "utm_content" to item.content,
            "utm_id" to item.id
        )

        // With no marketingInfo the bare six-entry map is returned, so the initial_utm_* keys are
        // absent rather than "EMPTY".
        val referringDomain = item.marketingInfo ?: return utmParams
        // Each field is read once into a local so the current and initial maps share the same
        // values.
        val referrer: String? = referringDomain.referrer
        val referringDomain2: String? = referringDomain.referringDomain
        val dclid: String? = referringDomain.dclId
        val gbraid: String? = referringDomain.gbraId
        val gclid: String? = referringDomain.gclId
        val koClickId: String? = referringDomain.koClickId
        val liFatId: String? = referringDomain.liFatId
        val msclkid: String? = referringDomain.msclkId
        val rtdId: String? = referringDomain.rtdcId
        val ttclid: String? = referringDomain.ttclId
        val twclid: String? = referringDomain.twclId
        val wbraid: String? = referringDomain.wbradId
        val fbclid: String? = referringDomain.fbclId

        // The "initial_" values fall back to "EMPTY", the current ones stay nullable
        return utmParams + mapOf(
            "initial_utm_source" to item.source,
            "initial_utm_medium" to item.medium,
            "initial_utm_campaign" to item.campaign,
            "initial_utm_term" to item.term,
            "initial_utm_content" to item.content,
            "initial_utm_id" to item.id
        ).mapValues { (_, value) ->
            value ?: "EMPTY"
        } + mapOf(
            "referrer" to referrer,
            "referring_domain" to referringDomain2,
            "dclid" to dclid,
            "gbraid" to gbraid,
            "gclid" to gclid,
            "ko_click_id" to koClickId,
            "li_fat_id" to liFatId,
            "msclkid" to msclkid,
            "rtd_cid" to rtdId,
            "ttclid" to ttclid,
            "twclid" to twclid,
            "wbraid" to wbraid,
            "fbclid" to fbclid
        ) + mapOf(
            "initial_referrer" to referrer,
            "initial_referring_domain" to referringDomain2,
            "initial_dclid" to dclid,
            "initial_gbraid" to gbraid,
            "initial_gclid" to gclid,
            "initial_ko_click_id" to koClickId,
            "initial_li_fat_id" to liFatId,
            "initial_msclkid" to msclkid,
            "initial_rtd_cid" to rtdId,
            "initial_ttclid" to ttclid,
            "initial_twclid" to twclid,
            "initial_wbraid" to wbraid,
            "initial_fbclid" to fbclid
        ).mapValues { (_, value) ->
            value ?: "EMPTY"
        }
    }
}
