/*
 * Holds UTM campaign parameters, where medium defaults to "referral" and the other optional fields
 * default to null, plus a nested set of nullable referrer and click-id values.
 */
package app.campaign

data class UtmCampaignInfo(
    val campaign: String,
    val source: String,
    val medium: String = "referral",
    val term: String? = null,
    val content: String? = null,
    val id: String? = null,
    val marketingInfo: MarketingInfo? = null
) {

    /**
     * Gives the same result as the primary constructor with its defaults; it is also callable from
     * Java, which cannot see Kotlin default arguments.
     */
    constructor(
        campaign: String,
        source: String,
    ) : this(
        campaign = campaign,
        source = source,
        medium = "referral"
    )

    data class MarketingInfo(
        val referrer: String?,
        val referringDomain: String?,
        val dclId: String?,
        val gbraId: String?,
        val gclId: String?,
        val koClickId: String?,
        val liFatId: String?,
        val msclkId: String?,
        val rtdcId: String?,
        val ttclId: String?,
        val twclId: String?,
        val wbradId: String?,
        val fbclId: String?,
    )
}
