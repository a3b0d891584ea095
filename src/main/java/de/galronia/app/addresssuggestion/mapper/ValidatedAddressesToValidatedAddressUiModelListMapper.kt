/*
 * Turns validation results into a flat list of UI models. The first complete address becomes the
 * Recommended entry, and every partial address and every other complete address becomes an
 * Alternative. Alternatives come first and the recommended entry comes last. Both converters build
 * their models from the same fields and map the salutation and country code through the same two
 * injected mappers. Addresses are converted one at a time, in order.
 */
package de.galronia.app.addresssuggestion.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.common.model.address.ValidatedAddressUiModel
import de.galronia.app.domain.address.model.ValidatedAddresses
import de.galronia.app.domain.common.model.ValidatedAddress
import kotlinx.coroutines.CoroutineDispatcher
import app.mappers.CountryCodeLabelMapper
import app.mappers.SalutationToStringMapper

class ValidatedAddressesToValidatedAddressUiModelListMapper(
    private val countryCodeRawValueToLocalizedCountryNameMapper: CountryCodeLabelMapper,
    private val salutationToSalutationDisplayNameMapper: SalutationToStringMapper,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<ValidatedAddresses, List<ValidatedAddressUiModel>>(defaultDispatcher) {

    override suspend fun mapItem(value: ValidatedAddresses): List<ValidatedAddressUiModel> {
        // With no complete address the result is empty, even when partial addresses exist.
        val completeAddress = value.completeAddresses.firstOrNull() ?: return emptyList()
        // Only the first occurrence of the recommended address is removed
        val alternativeAddresses = value.partialAddresses.orEmpty() +
            (value.completeAddresses - completeAddress)
        val recommendedAddress = toRecommendedAddressUiModel(address = completeAddress)
        val alternativeAddressesUiModels = toAlternativeAddressesUiModel(alternativeAddresses)

        // For example, partial [P1] and complete [C1, C2] give [Alternative(P1), Alternative(C2),
        // Recommended(C1)].
        return (alternativeAddressesUiModels + listOf(recommendedAddress)).toList()
    }

    /**
     * Copies the address fields across, but uses display strings for salutation and country. The
     * raw countryCode is kept next to the localized countryName.
     */
    private suspend fun toRecommendedAddressUiModel(address: ValidatedAddress): ValidatedAddressUiModel.Recommended {
        val salutationDisplayName = salutationToSalutationDisplayNameMapper.map(address.salutation)
        val localizedCountryName = countryCodeRawValueToLocalizedCountryNameMapper.map(address.countryCode)

        return ValidatedAddressUiModel.Recommended(
            firstName = address.firstName,
            lastName = address.lastName,
            streetName = address.streetName,
            streetNumber = address.streetNumber,
            salutation = salutationDisplayName,
            zipCode = address.zipCode,
            city = address.city,
            countryCode = address.countryCode,
            countryName = localizedCountryName,
            isStreetNameCorrected = address.isStreetNameCorrected,
            isCityCorrected = address.isCityCorrected,
            isStreetNumberCorrected = address.isStreetNumberCorrected,
            isZipCodeCorrected = address.isZipCodeCorrected
        )
    }

    /**
     * map is inline, so the suspend call is allowed inside its lambda. Input order is kept, with
     * partial addresses before the leftover complete ones.
     */
    private suspend fun toAlternativeAddressesUiModel(addresses: List<ValidatedAddress>) = addresses.map {
        toAlternativeAddressUiModel(it)
    }

    /**
     * Builds the same fields as toRecommendedAddressUiModel, and only the resulting subtype
     * differs. A change to one of the two must be made in the other as well.
     */
    private suspend fun toAlternativeAddressUiModel(address: ValidatedAddress): ValidatedAddressUiModel.Alternative {
        val salutationDisplayName = salutationToSalutationDisplayNameMapper.map(address.salutation)
        val localizedCountryName = countryCodeRawValueToLocalizedCountryNameMapper.map(address.countryCode)

        return ValidatedAddressUiModel.Alternative(
            firstName = address.firstName,
            lastName = address.lastName,
            streetName = address.streetName,
            streetNumber = address.streetNumber,
            salutation = salutationDisplayName,
            zipCode = address.zipCode,
            city = address.city,
            countryCode = address.countryCode,
            countryName = localizedCountryName,
            isStreetNameCorrected = address.isStreetNameCorrected,
            isCityCorrected = address.isCityCorrected,
            isStreetNumberCorrected = address.isStreetNumberCorrected,
            isZipCodeCorrected = address.isZipCodeCorrected
        )
    }
}
