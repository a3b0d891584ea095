/*
 * Pairs a processing location with third-party countries text. Equality is by value.
 */
package app.consent.ui

data class PredefinedUIDataDistribution(
    val processingLocation: String,
    val thirdPartyCountries: String
)
