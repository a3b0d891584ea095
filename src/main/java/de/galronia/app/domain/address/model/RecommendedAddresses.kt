/*
 * Groups suggested addresses into complete and partial lists; both are nullable and default to
 * null, so a missing list can be told apart from an empty one.
 */
package de.galronia.app.domain.address.model

data class RecommendedAddresses(
    val completeAddresses: List<Address>? = null,
    val partialAddresses: List<Address>? = null
) {
    /**
     * Separate from the common model Address used elsewhere; every field is optional, and the four
     * boolean flags default to false.
     */
    data class Address(
        val firstName: String? = null,
        val lastName: String? = null,
        val street: String? = null,
        val streetNumber: String? = null,
        val zipCode: String? = null,
        val city: String? = null,
        val countryCode: String? = null,
        val isStreetCorrected: Boolean = false,
        val isCityCorrected: Boolean = false,
        val isHouseNumberCorrected: Boolean = false,
        val isZipCodeCorrected: Boolean = false
    )
}
