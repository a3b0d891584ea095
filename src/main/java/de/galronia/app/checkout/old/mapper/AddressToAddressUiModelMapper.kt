/*
 * Turns a domain Address into the matching AddressUiModel subtype. mapItem picks the subtype and
 * hands off to one of two private extension functions. Each copies the name, zip code, city and
 * country code unchanged. Each sends the salutation and the country code through the two injected
 * mappers for display text. The class extends BaseMapper, passing it the supplied dispatcher.
 */
package de.galronia.app.checkout.old.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.common.model.address.AddressUiModel
import de.galronia.app.domain.common.model.Address
import kotlinx.coroutines.CoroutineDispatcher
import app.mappers.CountryCodeLabelMapper
import app.mappers.SalutationToStringMapper

class AddressToAddressUiModelMapper(
    private val countryCodeRawValueToLocalizedCountryNameMapper: CountryCodeLabelMapper,
    private val salutationToSalutationDisplayNameMapper: SalutationToStringMapper,
    defaultDispatcher: CoroutineDispatcher
): BaseMapper<Address, AddressUiModel>(defaultDispatcher) {

    /**
     * Only Postal and PackStation are handled. Any other Address subtype throws
     * IllegalArgumentException carrying its simple class name.
     */
    override suspend fun mapItem(item: Address): AddressUiModel = when(item) {
        is Address.Postal -> item.toPostalUiModel()
        is Address.PackStation -> item.toPackStationUiModel()
        else -> throw IllegalArgumentException("Unsupported type: ${item::class.simpleName}")
    }

    /**
     * packStationNumber becomes stationNumber and postNumber becomes postnumber. countryCode is
     * kept raw and also turned into a localized name.
     */
    private suspend fun Address.PackStation.toPackStationUiModel() = run {
        AddressUiModel.PackStation(
            stationNumber = packStationNumber,
            postnumber = postNumber,
            salutation = salutationToSalutationDisplayNameMapper.map(salutation),
            firstName = firstName,
            lastName = lastName,
            zipCode = zipCode,
            city = city,
            countryCode = countryCode,
            countryName = countryCodeRawValueToLocalizedCountryNameMapper.map(countryCode)
        )
    }

    /**
     * Postal maps street to streetName. It uses the same salutation and country mappers as the
     * pack station path, so both address kinds get matching display text.
     */
    private suspend fun Address.Postal.toPostalUiModel() = run {
        AddressUiModel.Postal(
            streetName = street,
            streetNumber = streetNumber,
            salutation = salutationToSalutationDisplayNameMapper.map(salutation),
            firstName = firstName,
            lastName = lastName,
            zipCode = zipCode,
            city = city,
            countryCode = countryCode,
            countryName = countryCodeRawValueToLocalizedCountryNameMapper.map(countryCode)
        )
    }
}
