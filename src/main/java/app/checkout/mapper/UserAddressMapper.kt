/*
 * Converts checkout user addresses into the DeliveryAddress model and marks which one is the
 * default shipping address. mapItem checks the address flags and hands off to the companion
 * helpers, which other code can also call directly. Postal addresses become REGULAR entries with
 * street and house number, and pack station addresses become PACKSTATION entries with station and
 * post number. Every result needs an address ID.
 */
package app.checkout.mapper

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.checkout.old.model.UserAddress
import de.galronia.app.domain.common.model.Address
import de.galronia.app.domain.common.model.Address.PackStation
import de.galronia.app.domain.common.model.Address.Postal
import de.galronia.app.model.AddressType
import de.galronia.app.model.DeliveryAddress
import de.galronia.app.model.Salutation

class UserAddressMapper(
    dispatcher: DefaultDispatcher
) : BaseMapper<UserAddress, DeliveryAddress>(
    dispatcher
) {

    companion object {
        /**
         * Throws IllegalArgumentException when the address has no ID, because DeliveryAddress
         * needs one as its addressNr.
         */
        fun requireId(address: Address): String = address.id
            ?: throw IllegalArgumentException("An address ID is required to create a ${DeliveryAddress::class.simpleName}")

        /**
         * Maps by enum name, except MS, which becomes MRS. For example, MS gives Salutation.MRS.
         * Any other value must exist under the same name in the target enum, or valueOf throws
         * IllegalArgumentException.
         */
        fun toSalutation(salutation: de.galronia.app.domain.common.model.Salutation): Salutation =
            Salutation.valueOf(
                when (salutation) {
                    de.galronia.app.domain.common.model.Salutation.MS -> "MRS"
                    else -> salutation.name
                }
            )

        /**
         * Always sets defaultShippingAddress to false. Any Address subtype other than Postal or
         * PackStation throws IllegalArgumentException.
         */
        fun toDeliveryAddress(address: Address): DeliveryAddress {
            when (address) {
                is Postal -> {
                    return DeliveryAddress(
                        addressType = AddressType.REGULAR,
                        addressNr = requireId(address),
                        defaultShippingAddress = false,
                        salutation = toSalutation(address.salutation),
                        firstname = address.firstName,
                        lastname = address.lastName,
                        street = address.street,
                        housenumber = address.streetNumber,
                        postcode = address.zipCode,
                        country = address.countryCode,
                        careOf = address.addressAddition,
                        city = address.city
                    )
                }
                is PackStation -> {
                    // No street, house number or care-of line is passed for pack station entries;
                    // they carry the station and post numbers instead.
                    return DeliveryAddress(
                        addressType = AddressType.PACKSTATION,
                        addressNr = requireId(address),
                        defaultShippingAddress = false,
                        salutation = toSalutation(address.salutation),
                        firstname = address.firstName,
                        lastname = address.lastName,
                        postcode = address.zipCode,
                        city = address.city,
                        country = address.countryCode,
                        packstation = address.packStationNumber,
                        postnumber = address.postNumber,
                    )
                }
                else -> throw IllegalArgumentException("Unsupported type: ${address::class.simpleName}")
            }
        }
    }

    override suspend fun mapItem(item: UserAddress): DeliveryAddress {
        val address = item.address
        return when {
            // A default address must be Postal. It is built like the Postal case of
            // toDeliveryAddress but with defaultShippingAddress set to true, and a default
            // PackStation throws IllegalArgumentException.
            item.isDefault -> {
                when (address) {
                    is Postal -> {
                        DeliveryAddress(
                            addressType = AddressType.REGULAR,
                            addressNr = requireId(address),
                            defaultShippingAddress = true,
                            salutation = toSalutation(address.salutation),
                            firstname = address.firstName,
                            lastname = address.lastName,
                            street = address.street,
                            housenumber = address.streetNumber,
                            postcode = address.zipCode,
                            country = address.countryCode,
                            careOf = address.addressAddition,
                            city = address.city
                        )
                    }
                    else -> throw IllegalArgumentException("The address passed here is not a postal address: $address")
                }
            }
            // Preferred and ordinary addresses are handled the same way, and both end up
            // non-default through toDeliveryAddress.
            item.isPreferred -> toDeliveryAddress(address)
            else -> toDeliveryAddress(address)
        }
    }
}
