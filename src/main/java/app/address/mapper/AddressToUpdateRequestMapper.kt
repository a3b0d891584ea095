/*
 * Builds the update request body from a domain Address. It sets the same fields as the create
 * mapper and adds the address id and the default flag. An address without an id cannot be updated,
 * so a null id throws IllegalArgumentException before any request body exists.
 */
package app.address.mapper

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.address.model.AddressRequest
import de.galronia.app.domain.common.model.Address

class AddressToUpdateRequestMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<Address, AddressRequest.Update>(defaultDispatcher) {
    override suspend fun mapItem(item: Address): AddressRequest.Update {
        // Each branch sends null for the other kind's fields, so a pack station update clears
        // street, street number and addition. A Postal address with id null throws here instead of
        // sending an update without a target. Any other subtype throws in the else branch.
        return when (item) {
            is Address.Postal -> AddressRequest.Update(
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
                id = item.id ?: throw IllegalArgumentException("Id cannot be null on an update"),
                isDefault = item.isDefault,
            )
            is Address.PackStation -> AddressRequest.Update(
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
                id = item.id ?: throw IllegalArgumentException("Id cannot be null on an update"),
                isDefault = item.isDefault,
            )
            else -> throw IllegalArgumentException("Unsupported type: ${item::class.simpleName}")
        }
    }
}
