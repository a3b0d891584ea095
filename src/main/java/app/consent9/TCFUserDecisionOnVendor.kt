package app.consent9

/** To store decision the user has made for vendor identified by [id]. */
data class TCFUserDecisionOnVendor(
    override val id: Int,
    override val consent: Boolean?,
    override val legitimateInterestConsent: Boolean?
) : LegitimateInterestDecision
