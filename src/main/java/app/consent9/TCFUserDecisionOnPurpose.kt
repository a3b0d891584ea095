package app.consent9

/** To store decision the user has made for purpose identified by [id]. */
data class TCFUserDecisionOnPurpose(
    override val id: Int,
    override val consent: Boolean?,
    override val legitimateInterestConsent: Boolean?
) : LegitimateInterestDecision
