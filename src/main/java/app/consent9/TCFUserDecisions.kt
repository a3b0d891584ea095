package app.consent9

/**
 * An immutable representation of users decision on [purposes], [specialFeatures], [vendors] and
 * [adTechProviders].
 */
data class TCFUserDecisions(
    val purposes: List<TCFUserDecisionOnPurpose>?,
    val specialFeatures: List<TCFUserDecisionOnSpecialFeature>?,
    val vendors: List<TCFUserDecisionOnVendor>?,
    val adTechProviders: List<AdTechProviderDecision>
)
