/*
 * Converts an address response from the data layer into a domain Address, choosing the Postal or
 * PackStation model from the response's type string. The dispatcher is passed to BaseMapper, and
 * mapItem holds all the conversion logic. Any type string other than "POSTAL" or "PACKSTATION"
 * throws IllegalArgumentException rather than producing a partial address.
 */
package app.address.mapper

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.address.model.AddressResponse
import de.galronia.app.domain.common.model.Address
import de.galronia.app.domain.common.model.Salutation

class AddressResponseMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<AddressResponse, Address>(defaultDispatcher) {
    override suspend fun mapItem(item: AddressResponse): Address {
        // Maps the raw type value of the response to an address type
        val type = when (item.type) {
            "POSTAL" -> Address.Type.POSTAL
            "PACKSTATION" -> Address.Type.PACK_STATION
            else -> throw IllegalArgumentException("Unknown address type with value : ${item.type}")
        }
        // This when is a return expression over the enum with no else branch, so it must cover
        // every Address.Type value; adding a type requires a branch here.
        return when (type) {
            // A missing street name or number becomes an empty string, while the addition stays
            // nullable; the salutation value is converted through Salutation.fromValue.
            Address.Type.POSTAL -> Address.Postal(
                street = item.streetName.orEmpty(),
                streetNumber = item.streetNumber.orEmpty(),
                addressAddition = item.addition,
                salutation = Salutation.fromValue(item.salutation),
                firstName = item.firstName,
                lastName = item.lastName,
                zipCode = item.zipCode,
                city = item.city,
                countryCode = item.countryCode,
                id = item.id,
                isDefault = item.isDefault,
            )
            // Street, street number and addition are not read for a pack station; a missing pack
            // station or post number becomes an empty string.
            Address.Type.PACK_STATION -> Address.PackStation(
                packStationNumber = item.packStation.orEmpty(),
                postNumber = item.postNumber.orEmpty(),
                id = item.id,
                salutation = Salutation.fromValue(item.salutation),
                firstName = item.firstName,
                lastName = item.lastName,
                zipCode = item.zipCode,
                city = item.city,
                countryCode = item.countryCode,
                isDefault = item.isDefault,
            )
        }
    }
}
