package app.consent9

/**
 * The mutable implementation for [LegitimateInterestDecision].
 */
data class TCFConsentDecision(
    override var consent: Boolean? = null,
    override var id: Int = 0,
    override var legitimateInterestConsent: Boolean? = null
) : LegitimateInterestDecision
