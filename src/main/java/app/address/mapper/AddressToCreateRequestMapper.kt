/*
 * Builds the create request body from a domain Address. Postal and PackStation each fill their own
 * fields and send null for the other kind's fields. The type strings match those that
 * AddressResponseMapper reads back. No id or default flag is sent.
 */
package app.address.mapper

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.address.model.AddressRequest
import de.galronia.app.domain.common.model.Address

class AddressToCreateRequestMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<Address, AddressRequest.Create>(defaultDispatcher) {
    override suspend fun mapItem(item: Address): AddressRequest.Create {
        // Any Address subtype other than Postal or PackStation reaches the else branch and throws
        // IllegalArgumentException naming that class. The salutation is sent as its enum name, for
        // example a constant named MR would be sent as "MR".
        return when (item) {
            is Address.Postal -> AddressRequest.Create(
                packStation = null,
                postNumber = null,
                street = item.street,
                streetNumber = item.streetNumber,
                addition = item.addressAddition,
                salutation = item.salutation.name,
                firstName = item.firstName,
                lastName = item.lastName,
                zipCode = item.zipCode,
                city = item.city,
                countryCode = item.countryCode,
                type = "POSTAL",
            )
            is Address.PackStation -> AddressRequest.Create(
                packStation = item.packStationNumber,
                postNumber = item.postNumber,
                street = null,
                streetNumber = null,
                addition = null,
                salutation = item.salutation.name,
                firstName = item.firstName,
                lastName = item.lastName,
                zipCode = item.zipCode,
                city = item.city,
                countryCode = item.countryCode,
                type = "PACKSTATION",
            )
            else -> throw IllegalArgumentException("Unsupported type: ${item::class.simpleName}")
        }
    }
}
