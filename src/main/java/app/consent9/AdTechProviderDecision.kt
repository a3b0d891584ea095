package app.consent9

/**
 * Stores the consent decision for an ad tech provider identified by [id].
 */
data class AdTechProviderDecision(
    val id: Int,
    val consent: Boolean
)
