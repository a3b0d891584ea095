/*
 * An Address with postal information that adds street name and number, plus flags telling which of
 * street name, city, street number and zip code were corrected.
 */
package de.galronia.app.domain.common.model

data class ValidatedAddress(
    override val salutation: Salutation,
    override val firstName: String,
    override val lastName: String,
    override val zipCode: String,
    override val city: String,
    override val countryCode: String,
    val streetName: String,
    val streetNumber: String,
    val isStreetNameCorrected: Boolean,
    val isCityCorrected: Boolean,
    val isStreetNumberCorrected: Boolean,
    val isZipCodeCorrected: Boolean,
    override val id: String? = null,
    override val isDefault: Boolean = false,
) : Address(), Address.WithPostalInformation
